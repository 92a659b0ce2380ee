package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's World (stubs/): a flat world, bedrock at y 0, dirt from 1 to 63, grass at 64
 * and air above, that keeps the blocks changed since. Explosions and lightning are printed.
 */
public class World{
	private final Server server;
	private final HashMap<List<Integer>, Integer> changed = new HashMap<List<Integer>, Integer>();

	public World(Server server){
		this.server = server;
	}

	public Block getBlockAt(int x, int y, int z){
		return new Block(this, x, y, z);
	}

	public int getBlockTypeIdAt(int x, int y, int z){
		Integer id = changed.get(Arrays.asList(x, y, z));
		if(id != null){
			return id;
		}
		return y == 0 ? Material.BEDROCK.getId() : y > 0 && y < 64 ? Material.DIRT.getId() : y == 64 ? Material.GRASS.getId() : Material.AIR.getId();
	}

	/** Sets the block at x y z to an id (not Bukkit's: its blocks write through this). */
	public void setBlockTypeIdAt(int x, int y, int z, int id){
		changed.put(Arrays.asList(x, y, z), id);
	}

	public void createExplosion(Location location, float power){
		server.log("Explosion at " + location + ", power " + power);
	}

	public void strikeLightning(Location location){
		server.log("Lightning strikes at " + location);
	}
}
