package org.bukkit.event.block;

/** Stand-in for Bukkit's Action (stubs/): what a player did with a click. */
public enum Action{
	RIGHT_CLICK_BLOCK
}
