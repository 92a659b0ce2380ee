package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for Bukkit's Entity (stubs/): something that stands at a location. */
public class Entity{
	private Location location;

	public Entity(Location location){
		this.location = location;
	}

	public Location getLocation(){
		return location;
	}

	public World getWorld(){
		return location.getWorld();
	}

	public void teleport(Location to){
		location = to;
	}
}
