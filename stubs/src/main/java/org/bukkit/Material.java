package org.bukkit;

/** Stand-in for Bukkit's Material (stubs/): the numeric ids that the world, the default config and the README use. */
public enum Material{
	AIR(0), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), GRAVEL(13), SPONGE(19), GLASS(20), IRON_BLOCK(42), TNT(46),
	NETHERRACK(87), STICK(280), SULPHUR(289), SHEARS(359, 238);

	private final int id;
	private final short maxDurability;

	Material(int id){
		this(id, 0);
	}

	Material(int id, int maxDurability){
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public int getId(){
		return id;
	}

	public short getMaxDurability(){
		return maxDurability;
	}

	/** The material of an id, or null for an id this stand-in does not know. */
	public static Material getMaterial(int id){
		for(Material material : values()){
			if(material.id == id){
				return material;
			}
		}
		return null;
	}
}
