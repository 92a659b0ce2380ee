package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerDeathEvent (stubs/): a player died; handlers may change the death message. */
public class PlayerDeathEvent extends EntityDeathEvent{
	private String deathMessage;

	public PlayerDeathEvent(Player player, String deathMessage){
		super(player);
		this.deathMessage = deathMessage;
	}

	public String getDeathMessage(){
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage){
		this.deathMessage = deathMessage;
	}
}
