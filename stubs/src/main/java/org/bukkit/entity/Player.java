package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Player (stubs/): messages to the player print on the console as [NAME] text. */
public class Player extends Entity implements CommandSender{
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final HashSet<String> permissions = new HashSet<String>();
	private boolean op;
	private int experience;
	private int fireTicks;
	private Vector velocity = new Vector(0, 0, 0);

	public Player(Server server, String name, Location location){
		super(location);
		this.server = server;
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void sendMessage(String message){
		server.log("[" + name + "] " + message);
	}

	public PlayerInventory getInventory(){
		return inventory;
	}

	public ItemStack getItemInHand(){
		return inventory.getItemInHand();
	}

	/** Sounds and particles have no one to reach here. */
	public void playEffect(Location location, Effect effect, int data){
	}

	/** There is no client to resend the inventory to. */
	public void updateInventory(){
	}

	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	/** Grants a permission (not Bukkit's; the console's perm line). */
	public void addPermission(String permission){
		permissions.add(permission);
	}

	public boolean isOp(){
		return op;
	}

	public void setOp(boolean value){
		op = value;
	}

	public int getExperience(){
		return experience;
	}

	public void setExperience(int exp){
		experience = exp;
	}

	public Vector getVelocity(){
		return velocity;
	}

	public void setVelocity(Vector velocity){
		this.velocity = velocity;
	}

	public int getFireTicks(){
		return fireTicks;
	}

	public void setFireTicks(int ticks){
		fireTicks = ticks;
	}
}
