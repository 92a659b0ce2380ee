package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerMoveEvent (stubs/): fired before the player's position changes. */
public class PlayerMoveEvent extends PlayerEvent{
	public PlayerMoveEvent(Player player){
		super(Type.PLAYER_MOVE, player);
	}
}
