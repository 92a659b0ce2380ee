package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's JavaPlugin (stubs/): a plug-in's main class, given its server and data folder when loaded. */
public abstract class JavaPlugin{
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public final void initialize(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer(){
		return server;
	}

	/** The data folder's config.yml, read on first use. */
	public FileConfiguration getConfig(){
		if(config == null){
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	/** Writes the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		if(file.exists()){
			return;
		}
		dataFolder.mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
			Files.copy(in, file.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
