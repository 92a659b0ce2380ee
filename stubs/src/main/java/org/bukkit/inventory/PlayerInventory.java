package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's PlayerInventory (stubs/): 36 slots, of which slot 0 is the hand. */
public class PlayerInventory{
	private final ItemStack[] contents = new ItemStack[36];

	public ItemStack[] getContents(){
		return contents;
	}

	/** The stack in the hand; an empty hand is an AIR stack. */
	public ItemStack getItemInHand(){
		return contents[0] != null ? contents[0] : new ItemStack(Material.AIR.getId(), 0);
	}

	public void setItemInHand(ItemStack stack){
		contents[0] = stack;
	}

	/** Puts a stack into the first empty slot beside the hand; with none free it is lost. */
	public void addItem(ItemStack stack){
		for(int i = 1; i < contents.length; i++){
			if(contents[i] == null){
				contents[i] = stack;
				return;
			}
		}
	}

	/** Whether the stacks of this id hold at least this amount between them. */
	public boolean contains(int type, int amount){
		int count = 0;
		for(ItemStack stack : contents){
			if(stack != null && stack.getTypeId() == type){
				count += stack.getAmount();
			}
		}
		return count >= amount;
	}

	/** Takes each item's amount from the stacks of its id, slot by slot. */
	public void removeItem(ItemStack... items){
		for(ItemStack item : items){
			int left = item.getAmount();
			for(int i = 0; i < contents.length && left > 0; i++){
				if(contents[i] != null && contents[i].getTypeId() == item.getTypeId()){
					int taken = Math.min(left, contents[i].getAmount());
					left -= taken;
					contents[i].setAmount(contents[i].getAmount() - taken);
					if(contents[i].getAmount() == 0){
						contents[i] = null;
					}
				}
			}
		}
	}

	/** Takes every stack of a material. */
	public void remove(Material material){
		for(int i = 0; i < contents.length; i++){
			if(contents[i] != null && contents[i].getType() == material){
				contents[i] = null;
			}
		}
	}
}
