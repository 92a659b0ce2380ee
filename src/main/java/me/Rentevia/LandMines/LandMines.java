package me.Rentevia.LandMines;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: holds who is armed for each mine type and where each type's mines are,
 * registers the listeners, and arms players with /landmine.
 */
public class LandMines extends JavaPlugin{
	public Economy econ = null;
	
	//Players armed to plant each mine type
	public ArrayList<String> plant = new ArrayList<String>();
	public ArrayList<String> bplant = new ArrayList<String>();
	public ArrayList<String> byplant = new ArrayList<String>();
	public ArrayList<String> fplant = new ArrayList<String>();
	public ArrayList<String> lplant = new ArrayList<String>();
	public ArrayList<String> tplant = new ArrayList<String>();
	
	//Planted mines of each type
	public ArrayList<Location> mine = new ArrayList<Location>();
	public ArrayList<Location> bmine = new ArrayList<Location>();
	public ArrayList<Location> bymine = new ArrayList<Location>();
	public ArrayList<Location> fmine = new ArrayList<Location>();
	public ArrayList<Location> lmine = new ArrayList<Location>();
	public ArrayList<Location> tmine = new ArrayList<Location>();
	
	//Death message settings
	public String deathColor;
	public String deathMessage;
	
	public void onEnable(){
		saveDefaultConfig();
		deathColor = getConfig().getString("Death message.Color");
		deathMessage = getConfig().getString("Death message.Message");
		econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		
		final LandMinesPlayerListener playerListener = new LandMinesPlayerListener(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_MOVE, playerListener, Event.Priority.Normal, this);
		// PlayerListener has no death handler in this API, so player deaths come through an entity listener.
		pm.registerEvent(Event.Type.ENTITY_DEATH, new EntityListener(){
			public void onEntityDeath(EntityDeathEvent event){
				if(event instanceof PlayerDeathEvent){
					playerListener.onPlayerDeath((PlayerDeathEvent) event);
				}
			}
		}, Event.Priority.Normal, this);
	}
	
	/**
	 * /landmine TYPE arms the sender for one mine type: their name goes into that type's plant list
	 * once. Any other word, or none, returns false, so the server shows the usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(args.length != 1){
			return false;
		}
		String type = args[0].toLowerCase();
		ArrayList<String> list;
		if(type.equals("regular")){
			list = plant;
		}else if(type.equals("bounce")){
			list = bplant;
		}else if(type.equals("bury")){
			list = byplant;
		}else if(type.equals("fire")){
			list = fplant;
		}else if(type.equals("lightning")){
			list = lplant;
		}else if(type.equals("trap")){
			list = tplant;
		}else{
			return false;
		}
		if(!list.contains(sender.getName())){
			list.add(sender.getName());
		}
		sender.sendMessage(ChatColor.BLUE + "Right-click a block to plant a " + type + " mine.");
		return true;
	}
}
