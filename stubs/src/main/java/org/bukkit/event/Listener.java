package org.bukkit.event;

/** Stand-in for Bukkit's Listener (stubs/): something that handles events. */
public interface Listener{
}
