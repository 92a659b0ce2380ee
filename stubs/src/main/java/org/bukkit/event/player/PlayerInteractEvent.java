package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in for Bukkit's PlayerInteractEvent (stubs/): a player clicked a block. */
public class PlayerInteractEvent extends PlayerEvent{
	private final Action action;
	private final Block clickedBlock;

	/**
	 * Lacks the item, clicked face and cancel state of Bukkit's event.
	 */
	public PlayerInteractEvent(Player player, Action action, Block clickedBlock){
		super(Type.PLAYER_INTERACT, player);
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Action getAction(){
		return action;
	}

	public Block getClickedBlock(){
		return clickedBlock;
	}
}
