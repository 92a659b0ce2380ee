package org.bukkit;

import java.io.PrintStream;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's Server (stubs/): its managers, and a console that everything prints to. */
public class Server{
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final PrintStream console;

	public Server(PrintStream console){
		this.console = console;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	public ServicesManager getServicesManager(){
		return servicesManager;
	}

	public void broadcastMessage(String message){
		log("[Broadcast] " + message);
	}

	/** Prints one line on the console (not Bukkit's). */
	public void log(String line){
		console.println(line);
	}
}
