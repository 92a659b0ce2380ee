package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location (stubs/): a point in a world; equal when world and coordinates are. */
public class Location{
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld(){
		return world;
	}

	public int getBlockX(){
		return (int) Math.floor(x);
	}

	public int getBlockY(){
		return (int) Math.floor(y);
	}

	public int getBlockZ(){
		return (int) Math.floor(z);
	}

	public Block getBlock(){
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	@Override
	public boolean equals(Object other){
		if(!(other instanceof Location)){
			return false;
		}
		Location o = (Location) other;
		return world == o.world && x == o.x && y == o.y && z == o.z;
	}

	@Override
	public int hashCode(){
		return Objects.hash(x, y, z);
	}

	@Override
	public String toString(){
		// Gives block coordinates only, such as 2 64 0; Bukkit's Location text names the world and
		// exact coordinates.
		return getBlockX() + " " + getBlockY() + " " + getBlockZ();
	}
}
