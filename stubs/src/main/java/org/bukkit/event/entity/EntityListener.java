package org.bukkit.event.entity;

import org.bukkit.event.Listener;

/** Stand-in for Bukkit's old EntityListener (stubs/): empty handlers that a plug-in overrides. */
public class EntityListener implements Listener{
	public void onEntityDeath(EntityDeathEvent event){
	}
}
