package org.bukkit.event.player;

import org.bukkit.event.Listener;

/** Stand-in for Bukkit's old PlayerListener (stubs/): empty handlers that a plug-in overrides. */
public class PlayerListener implements Listener{
	public void onPlayerInteract(PlayerInteractEvent event){
	}

	public void onPlayerMove(PlayerMoveEvent event){
	}
}
