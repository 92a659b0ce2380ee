package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender (stubs/): who typed a command. */
public interface CommandSender{
	String getName();

	void sendMessage(String message);
}
