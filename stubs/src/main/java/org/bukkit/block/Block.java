package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for Bukkit's Block (stubs/): one position in a world, read and written through it. */
public class Block{
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId(){
		return world.getBlockTypeIdAt(x, y, z);
	}

	public Material getType(){
		return Material.getMaterial(getTypeId());
	}

	/**
	 * Returns nothing here; Bukkit's setTypeId returns whether the block changed.
	 */
	public void setTypeId(int type){
		world.setBlockTypeIdAt(x, y, z, type);
	}

	public void setType(Material type){
		setTypeId(type.getId());
	}

	public Block getRelative(BlockFace face){
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Location getLocation(){
		return new Location(world, x, y, z);
	}
}
