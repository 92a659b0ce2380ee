package org.bukkit;

/** Stand-in for Bukkit's Bukkit class (stubs/): static access to the one running server. */
public final class Bukkit{
	private static Server server;

	public static void setServer(Server running){
		server = running;
	}

	public static void broadcastMessage(String message){
		server.broadcastMessage(message);
	}
}
