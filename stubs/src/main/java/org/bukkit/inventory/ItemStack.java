package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's ItemStack (stubs/): an amount of one item id, with a durability (damage). */
public class ItemStack{
	private final int type;
	private int amount;
	private short durability;

	public ItemStack(int type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId(){
		return type;
	}

	public Material getType(){
		return Material.getMaterial(type);
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public short getDurability(){
		return durability;
	}

	public void setDurability(short durability){
		this.durability = durability;
	}
}
