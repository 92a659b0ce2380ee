package org.bukkit;

/** Stand-in for Bukkit's Effect (stubs/): the sounds a player can be played. */
public enum Effect{
	CLICK1, CLICK2
}
