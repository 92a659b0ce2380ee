/*
 * Handles planting, defusing and triggering of six mine kinds: regular, bounce, bury, fire,
 * lightning and trap. It also rewrites death messages for players who die above a mine. All shared
 * state lives on the plugin object reached through the static plugin field: per-kind lists of
 * player names checked before planting, and per-kind lists of block Locations where mines sit.
 * onPlayerInteract moves a name out of a plant list and the clicked block's location into the
 * matching mine list, and later removes that location when a permitted player defuses it with
 * shears. onPlayerMove removes a location when a player stands directly above it and applies that
 * kind's effect, while onPlayerDeath only reads the same lists. Mine settings are read from the
 * plugin config on each event, so config changes apply from the next event on.
 */
package me.Rentevia.LandMines;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Listener whose handlers all work through one plugin reference. The constructor writes it into a
 * static field, so the plugin passed to the most recently constructed listener is the one every
 * instance uses.
 */
public class LandMinesPlayerListener extends PlayerListener{
	/**
	 * Null until the constructor runs; every handler dereferences it at once for the lists and the
	 * config, so a listener must be constructed before any event reaches it.
	 */
	public static LandMines plugin;

	public LandMinesPlayerListener(LandMines instance){
		plugin = instance;
	}
	
	/**
	 * Runs two phases on every interact: up to six planting blocks, one per mine kind, then a
	 * defusing block. The phases are not exclusive. If the configured planting item is shears and
	 * the player has defuse rights, one click can place a mine and then reach the defuse checks
	 * for the same block.
	 */
	public void onPlayerInteract(PlayerInteractEvent event){

		//Variables
		final Player player = event.getPlayer();
		// Vault accounts are addressed by this name string in the has, withdrawPlayer and
		// depositPlayer calls below.
		final String playerName = player.getName();
		// Null unless the action targets a block. Every later use of block sits behind an
		// Action.RIGHT_CLICK_BLOCK check, and that ordering is what keeps air clicks from
		// dereferencing it.
		Block block = event.getClickedBlock();
		final Action action = event.getAction();
		// The stack in hand is changed in place: planting and defusing raise its durability value
		// through this reference rather than replacing the item.
		ItemStack held = player.getItemInHand();
		final PlayerInventory inv = player.getInventory();
		// Vault economy handle, used only by the paid planting paths and the defuse payouts.
		final Economy econ = plugin.econ;
		
		//ArrayLists
		final ArrayList<String> plant = plugin.plant;
		// Each plant-style list holds the player names checked before planting that kind. A
		// successful plant removes the name, so one entry allows exactly one mine.
		final ArrayList<String> bplant = plugin.bplant;
		final ArrayList<String> byplant = plugin.byplant;
		final ArrayList<String> fplant = plugin.fplant;
		final ArrayList<String> lplant = plugin.lplant;
		final ArrayList<String> tplant = plugin.tplant;
		// Each mine-style list holds the block Locations of planted mines of one kind. Lookups
		// rely on Location.equals, which matches because both adding and checking use
		// block.getLocation(): whole-block coordinates with zero yaw and pitch.
		final ArrayList<Location> mine = plugin.mine;
		final ArrayList<Location> bmine = plugin.bmine;
		final ArrayList<Location> bymine = plugin.bymine;
		final ArrayList<Location> fmine = plugin.fmine;
		final ArrayList<Location> lmine = plugin.lmine;
		final ArrayList<Location> tmine = plugin.tmine;
		
		//Prices for defusing mines
		final double payout = plugin.getConfig().getDouble("Regular mines.iConomy.Payout for defusing");
		// Defuse payouts are read for all six kinds, whether or not a kind's economy toggle is on,
		// because defusing deposits them unconditionally.
		final double bpayout = plugin.getConfig().getDouble("Bounce mines.iConomy.Payout for defusing");
		final double bypayout = plugin.getConfig().getDouble("Bury mines.iConomy.Payout for defusing");
		final double fpayout = plugin.getConfig().getDouble("Fire mines.iConomy.Payout for defusing");
		final double lpayout = plugin.getConfig().getDouble("Lightning mines.iConomy.Payout for defusing");
		final double tpayout = plugin.getConfig().getDouble("Trap mines.iConomy.Payout for defusing");
		
		//Regular Mine variables
		final boolean regiConomy = plugin.getConfig().getBoolean("Regular mines.iConomy.Enabled?");
		// Every kind has the same eleven settings under its own config section: economy toggle and
		// cost, material toggle, required material id and amount, planting item id, defuse
		// experience, mine block id, durability step, broadcast toggle and world list. getInt and
		// getDouble yield 0 for missing numbers.
		final double regcost = plugin.getConfig().getDouble("Regular mines.iConomy.Cost");
		final boolean reguse = plugin.getConfig().getBoolean("Regular mines.Materials.Enabled?");
		// Mat and Int are the material id and total amount the inventory must hold for the
		// material path.
		final int Mat = plugin.getConfig().getInt("Regular mines.Materials.Material required");
		final int Int = plugin.getConfig().getInt("Regular mines.Materials.Amount required");
		// Compared with the held item's numeric type id, so a planting click only counts while
		// holding exactly this item.
		final int regheld = plugin.getConfig().getInt("Regular mines.Materials.Item used to plant");
		final int regExp = plugin.getConfig().getInt("Regular mines.Mine.Experience earned");
		final int regmat = plugin.getConfig().getInt("Regular mines.Mine.Material of mine");
		// Added to the held item's durability value on both planting and defusing; larger steps
		// wear the item out in fewer uses.
		final int regdur = plugin.getConfig().getInt("Regular mines.Mine.Shear durability");
		final boolean regmessage = plugin.getConfig().getBoolean("Regular mines.General.Plant message");
		// Dereferenced unconditionally when a player tries to plant or defuse, so the Worlds value
		// must be present in the config.
		final String regworlds = plugin.getConfig().getString("Regular mines.General.Worlds");
		
		//Bounce Mine variables
		final boolean biConomy = plugin.getConfig().getBoolean("Bounce mines.iConomy.Enabled?");
		final double bcost = plugin.getConfig().getDouble("Bounce mines.iConomy.Cost");
		final boolean buse = plugin.getConfig().getBoolean("Bounce mines.Materials.Enabled?");
		final int Matb = plugin.getConfig().getInt("Bounce mines.Materials.Material required");
		final int Intb = plugin.getConfig().getInt("Bounce mines.Materials.Amount required");
		final int bheld = plugin.getConfig().getInt("Bounce mines.Materials.Item used to plant");
		final int bExp = plugin.getConfig().getInt("Bounce mines.Mine.Experience earned");
		final int bmat = plugin.getConfig().getInt("Bounce mines.Mine.Material of mine");
		final int bdur = plugin.getConfig().getInt("Bounce mines.Mine.Shear durability");
		final boolean bmessage = plugin.getConfig().getBoolean("Bounce mines.General.Plant message");
		final String bounceworlds = plugin.getConfig().getString("Bounce mines.General.Worlds");
		
		//Bury Mine variables
		final boolean byiConomy = plugin.getConfig().getBoolean("Bury mines.iConomy.Enabled?");
		final double bycost = plugin.getConfig().getDouble("Bury mines.iConomy.Cost");
		final boolean byuse = plugin.getConfig().getBoolean("Bury mines.Materials.Enabled?");
		final int Matby = plugin.getConfig().getInt("Bury mines.Materials.Material required");
		final int Intby = plugin.getConfig().getInt("Bury mines.Materials.Amount required");
		final int byheld = plugin.getConfig().getInt("Bury mines.Materials.Item used to plant");
		final int byExp = plugin.getConfig().getInt("Bury mines.Mine.Experience earned");
		final int bymat = plugin.getConfig().getInt("Bury mines.Mine.Material of mine");
		final int bydur = plugin.getConfig().getInt("Bury mines.Mine.Shear durability");
		final boolean bymessage = plugin.getConfig().getBoolean("Bury mines.General.Plant message");
		final String buryworlds = plugin.getConfig().getString("Bury mines.General.Worlds");
		
		//Fire Mine variables
		final boolean fiConomy = plugin.getConfig().getBoolean("Fire mines.iConomy.Enabled?");
		final double fcost = plugin.getConfig().getDouble("Fire mines.iConomy.Cost");
		final boolean fuse = plugin.getConfig().getBoolean("Fire mines.Materials.Enabled?");
		final int Matf = plugin.getConfig().getInt("Fire mines.Materials.Material required");
		final int Intf = plugin.getConfig().getInt("Fire mines.Materials.Amount required");
		final int fheld = plugin.getConfig().getInt("Fire mines.Materials.Item used to plant");
		final int fExp = plugin.getConfig().getInt("Fire mines.Mine.Experience earned");
		final int fmat = plugin.getConfig().getInt("Fire mines.Mine.Material of mine");
		final int fdur = plugin.getConfig().getInt("Fire mines.Mine.Shear durability");
		final boolean fmessage = plugin.getConfig().getBoolean("Fire mines.General.Plant message");
		final String fireworlds = plugin.getConfig().getString("Fire mines.General.Worlds");
		
		//Lightning Mine variables
		final boolean liConomy = plugin.getConfig().getBoolean("Lightning mines.iConomy.Enabled?");
		final double lcost = plugin.getConfig().getDouble("Lightning mines.iConomy.Cost");
		final boolean luse = plugin.getConfig().getBoolean("Lightning mines.Materials.Enabled?");
		final int Matl = plugin.getConfig().getInt("Lightning mines.Materials.Material required");
		final int Intl = plugin.getConfig().getInt("Lightning mines.Materials.Amount required");
		final int lheld = plugin.getConfig().getInt("Lightning mines.Materials.Item used to plant");
		final int lExp = plugin.getConfig().getInt("Lightning mines.Mine.Experience earned");
		final int lmat = plugin.getConfig().getInt("Lightning mines.Mine.Material of mine");
		final int ldur = plugin.getConfig().getInt("Lightning mines.Mine.Shear durability");
		final boolean lmessage = plugin.getConfig().getBoolean("Lightning mines.General.Plant message");
		final String lightningworlds = plugin.getConfig().getString("Lightning mines.General.Worlds");
		
		//Trap Mine variables
		final boolean tiConomy = plugin.getConfig().getBoolean("Trap mines.iConomy.Enabled?");
		final double tcost = plugin.getConfig().getDouble("Trap mines.iConomy.Cost");
		final boolean tuse = plugin.getConfig().getBoolean("Trap mines.Materials.Enabled?");
		final int Matt = plugin.getConfig().getInt("Trap mines.Materials.Material required");
		final int Intt = plugin.getConfig().getInt("Trap mines.Materials.Amount required");
		final int theld = plugin.getConfig().getInt("Trap mines.Materials.Item used to plant");
		final int tExp = plugin.getConfig().getInt("Trap mines.Mine.Experience earned");
		final int tmat = plugin.getConfig().getInt("Trap mines.Mine.Material of mine");
		final int tdur = plugin.getConfig().getInt("Trap mines.Mine.Shear durability");
		final boolean tmessage = plugin.getConfig().getBoolean("Trap mines.General.Plant message");
		final String trapworlds = plugin.getConfig().getString("Trap mines.General.Worlds");
		
		//Planting regular mines
		if(plant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == regheld){	
			// The world list acts as a gate. Any non-empty value that lacks the marker phrase
			// refuses planting and shows the list. Planting proceeds only for an empty value or
			// one containing the phrase, and the player's actual world is never compared.
			if(!regworlds.contains("World support temp disabled") && !regworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + regworlds);
			}else{
				// The material and economy paths are separate ifs, not else-branches, so with both
				// toggles on both run. Once the material path has planted, the economy path finds
				// the location already in mine and reports it as taken, charging nothing.
				if(reguse == true){
					// inv.contains(id, amount) checks the total across all stacks of that id. For
					// example, with Int 3, two stacks of 2 pass.
					if(inv.contains(Mat, Int)){
						// Bedrock is refused first, then a regular mine already at the block. Only
						// this kind's own list is consulted, so the same block can carry mines of
						// several kinds.
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(mine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							// Materials are taken before the block changes; removeItem draws the
							// amount from as many stacks as needed.
							inv.removeItem(new ItemStack(Mat, Int));
							// The clicked block itself becomes the mine, with type regmat. Its
							// previous type is not stored anywhere, so defusing and triggering
							// later copy a neighbor's type instead.
							block.setTypeId(regmat);
							// Durability is read as a short, widened to int, increased, then cast
							// back. For example, 10 plus a step of 5 stores 15, while sums past
							// 32767 wrap to negative values.
							held.setDurability((short) (held.getDurability() + regdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Mine planted!");
							// Removing the name means the next right-click with the same item no
							// longer plants until the name is added to plant again.
							plant.remove(player.getName());
							mine.add(block.getLocation());
							// Resends the inventory so the client shows the removed materials and
							// the new durability.
							player.updateInventory();
							if(regmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a mine!");
							}
						}	
					}else{
						// Mat and Int are printed as raw numbers, the configured id and amount,
						// not as item names.
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Mat);
						player.sendMessage("You need at least " + ChatColor.LIGHT_PURPLE + Int);
						// Returning here skips everything after it in this method: the other
						// kinds' planting and the defusing phase. The other kinds do not return on
						// a material shortfall.
						return;
					}
				}
				// Economy planting runs the same bedrock and duplicate checks after has() confirms
				// the balance. A player below regcost gets only the price message, and nothing is
				// withdrawn.
				if(regiConomy == true){
					if(econ.has(playerName, regcost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(mine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							// Money is withdrawn before the block changes; the rest of the
							// planting steps match the material path.
							econ.withdrawPlayer(playerName, regcost);
							block.setTypeId(regmat);
							held.setDurability((short) (held.getDurability() + regdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Mine planted!");
							plant.remove(player.getName());
							mine.add(block.getLocation());
							if(regmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a mine!");
							}
						}
					}else{
						// format renders the cost in the economy's own currency style.
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(regcost));
					}
				}
			}
		}
		
		//Planting bounce mines
		if(bplant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == bheld){
			if(!bounceworlds.contains("World support temp disabled") && !bounceworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + bounceworlds);
			}else{
				if(buse == true){
					// On a shortfall only the two messages are sent, with no return. If biConomy
					// is also on, the economy path below still runs, and the player can plant by
					// paying.
					if(inv.contains(Matb, Intb)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(bmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there!");
						}else{
							inv.removeItem(new ItemStack(Matb, Intb));
							block.setTypeId(bmat);
							held.setDurability((short) (held.getDurability() + bdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Bounce mine planted!");
							bplant.remove(player.getName());
							bmine.add(block.getLocation());
							player.updateInventory();
							if(bmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a bounce mine!");
							}
						}	
					}else{
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Matb);
						player.sendMessage("You need atleast " + ChatColor.LIGHT_PURPLE + Intb);
					}
				}
				// Like the regular economy path, this finds the location already in bmine when the
				// material path has just planted it.
				if(biConomy == true){
					if(econ.has(playerName, bcost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(bmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							econ.withdrawPlayer(playerName, bcost);
							block.setTypeId(bmat);
							held.setDurability((short) (held.getDurability() + bdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Bounce mine planted!");
							bplant.remove(player.getName());
							bmine.add(block.getLocation());
							player.updateInventory();
							if(bmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a bounce mine!");
							}
						}
					}else{
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(bcost));
					}
				}
			}
		}	
		
		//Planting bury mines
		if(byplant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == byheld){
			if(!buryworlds.contains("World support temp disabled") && !buryworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + buryworlds);
			}else{
				if(byuse == true){
					if(inv.contains(Matby, Intby)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(bymine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there!");
						}else{
							inv.removeItem(new ItemStack(Matby, Intby));
							block.setTypeId(bymat);
							held.setDurability((short) (held.getDurability() + bydur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Bury mine planted!");
							byplant.remove(player.getName());
							bymine.add(block.getLocation());
							player.updateInventory();
							if(bymessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a bury mine!");
							}
						}	
					}else{
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Matby);
						player.sendMessage("You need atleast " + ChatColor.LIGHT_PURPLE + Intby);
					}
				}
				if(byiConomy == true){
					if(econ.has(playerName, bycost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(bymine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							econ.withdrawPlayer(playerName, bycost);
							block.setTypeId(bymat);
							held.setDurability((short) (held.getDurability() + bydur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Bury mine planted!");
							byplant.remove(player.getName());
							bymine.add(block.getLocation());
							player.updateInventory();
							if(bymessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a bury mine!");
							}
						}
					}else{
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(bycost));
					}
				}
			}
		}	
			
		//Planting fire mines
		if(fplant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == fheld){
			if(!fireworlds.contains("World support temp disabled") && !fireworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + fireworlds);
			}else{
				if(fuse == true){
					if(inv.contains(Matf, Intf)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(fmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there!");
						}else{
							inv.removeItem(new ItemStack(Matf, Intf));
							block.setTypeId(fmat);
							held.setDurability((short) (held.getDurability() + fdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Fire mine planted!");
							fplant.remove(player.getName());
							fmine.add(block.getLocation());
							player.updateInventory();
							if(fmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a fire mine!");
							}
						}	
					}else{
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Matf);
						player.sendMessage("You need atleast " + ChatColor.LIGHT_PURPLE + Intf);
						
					}
				}
				if(fiConomy == true){
					if(econ.has(playerName, fcost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(fmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							econ.withdrawPlayer(playerName, fcost);
							block.setTypeId(fmat);
							held.setDurability((short) (held.getDurability() + fdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Fire mine planted!");
							fplant.remove(player.getName());
							fmine.add(block.getLocation());
							player.updateInventory();
							if(fmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a fire mine!");
							}
						}
					}else{
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(fcost));
					}
				}
			}
		}	
		
		//Planting lightning mines
		if(lplant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == lheld){
			if(!lightningworlds.contains("World support temp disabled") && !lightningworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + lightningworlds);
			}else{
				if(luse == true){
					if(inv.contains(Matl, Intl)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(lmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there!");
						}else{
							inv.removeItem(new ItemStack(Matl, Intl));
							block.setTypeId(lmat);
							held.setDurability((short) (held.getDurability() + ldur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Lightning mine planted!");
							lplant.remove(player.getName());
							lmine.add(block.getLocation());
							player.updateInventory();
							if(lmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a lightning mine!");
							}
						}	
					}else{
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Matl);
						player.sendMessage("You need atleast " + ChatColor.LIGHT_PURPLE + Intl);
					}
				}
				if(liConomy == true){
					if(econ.has(playerName, lcost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(lmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							econ.withdrawPlayer(playerName, lcost);
							block.setTypeId(lmat);
							held.setDurability((short) (held.getDurability() + ldur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Lightning mine planted!");
							lplant.remove(player.getName());
							lmine.add(block.getLocation());
							player.updateInventory();
							if(lmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a lightning mine!");
							}
						}
					}else{
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(lcost));
					}
				}
			}
		}	
		
		//Planting trap mines
		if(tplant.contains(player.getName()) && action == Action.RIGHT_CLICK_BLOCK && held.getTypeId() == theld){
			if(!trapworlds.contains("World support temp disabled") && !trapworlds.isEmpty()){
				player.sendMessage("You must be in one of the following worlds to plant a mine: " + ChatColor.DARK_GREEN + trapworlds);
			}else{
				if(tuse == true){
					if(inv.contains(Matt, Intt)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("If you can't break bedrock, what makes you think you can dig a hole for a mine?");	
						}else if(tmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there!");
						}else{
							inv.removeItem(new ItemStack(Matt, Intt));
							block.setTypeId(tmat);
							held.setDurability((short) (held.getDurability() + tdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Trap mine planted!");
							tplant.remove(player.getName());
							tmine.add(block.getLocation());
							player.updateInventory();
							if(tmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a trap mine!");
							}
						}
					}else{
						player.sendMessage("You do not have enough " + ChatColor.LIGHT_PURPLE + Matt);
						player.sendMessage("You need atleast " + ChatColor.LIGHT_PURPLE + Intt);
					}
				}
				if(tiConomy == true){
					if(econ.has(playerName, tcost)){
						if(block.getType() == Material.BEDROCK){
							player.sendMessage("You cannot plant a mine on bedrock.");
						}else if(tmine.contains(block.getLocation())){
							player.sendMessage("There is already a mine planted there.");
						}else{
							econ.withdrawPlayer(playerName, tcost);
							block.setTypeId(tmat);
							held.setDurability((short) (held.getDurability() + tdur));
							player.playEffect(player.getLocation(), Effect.CLICK2, 200);
							player.sendMessage(ChatColor.BLUE + "Trap mine planted!");
							tplant.remove(player.getName());
							tmine.add(block.getLocation());
							if(tmessage == true){
								Bukkit.broadcastMessage(ChatColor.GREEN + "Watch out! " + ChatColor.GOLD + player.getName() + ChatColor.GREEN + " just planted a trap mine!");
							}
						}	
					}else{
						player.sendMessage("You need " + ChatColor.LIGHT_PURPLE + econ.format(tcost));
					}
				}
			}
		}
		
		//Defusing
		if(player.hasPermission("Landmines.*") || player.hasPermission("Landmines.Defuse") || player.isOp()){
			// Only a right-click on a block with shears defuses. The action check also ensures
			// block is non-null before its location is read.
			if(action == Action.RIGHT_CLICK_BLOCK && held.getType() == Material.SHEARS){
				// The six kind checks are separate ifs, so a block listed under several kinds is
				// defused once per kind in one click. Each pass adds durability, experience and a
				// payout.
				if(mine.contains(block.getLocation())){
					// Defusing uses the same world gate as planting: it proceeds only for an empty
					// world list or one containing the marker phrase, and otherwise the click does
					// nothing.
					if(regworlds.contains("World support temp disabled") || regworlds.isEmpty()){
						// Shears at or beyond their maximum durability are removed instead of
						// defusing. inv.remove(Material) takes every shears stack from the
						// inventory, and the mine stays listed.
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							// Defusing adds the same per-type Shear durability step that planting
							// added.
							held.setDurability((short) (held.getDurability() + regdur));
							// The mine block takes the type of the block one below it and one to
							// the north, because the ground it replaced was never saved.
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							// Experience is read fresh and added each time, so several kinds on
							// one block add up.
							player.setExperience(player.getExperience() + regExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							// The payout is deposited even when the kind's economy toggle is off
							// or the payout is 0. econ must therefore be non-null for any defuse
							// to complete.
							econ.depositPlayer(playerName, payout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused the mine and recieved " + econ.format(payout));
							// Dropping the location stops onPlayerMove from triggering it and lets
							// a new regular mine be planted on the block.
							mine.remove(block.getLocation());
						}
					}
				}
				// Same steps as the regular branch with the bounce settings. It still runs after a
				// regular defuse on the same block, because the location is unchanged.
				if(bmine.contains(block.getLocation())){
					if(bounceworlds.contains("World support temp disabled") || bounceworlds.isEmpty()){
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							held.setDurability((short) (held.getDurability() + bdur));
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							player.setExperience(player.getExperience() + bExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							econ.depositPlayer(playerName, bpayout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused a bounce mine and recieved " + econ.format(bpayout));
							bmine.remove(block.getLocation());
						}
					} 
				}
				// Same steps with the bury settings, bydur, byExp and bypayout.
				if(bymine.contains(block.getLocation())){
					if(buryworlds.contains("World support temp disabled") || buryworlds.isEmpty()){
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							held.setDurability((short) (held.getDurability() + bydur));
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							player.setExperience(player.getExperience() + byExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							econ.depositPlayer(playerName, bypayout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused a bury mine and recieved " + econ.format(bypayout));
							bymine.remove(block.getLocation());
						}
					} 
				}
				// Same steps with the fire settings, fdur, fExp and fpayout.
				if(fmine.contains(block.getLocation())){
					if(fireworlds.contains("World support temp disabled") || fireworlds.isEmpty()){
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							held.setDurability((short) (held.getDurability() + fdur));
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							player.setExperience(player.getExperience() + fExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							econ.depositPlayer(playerName, fpayout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused a fire mine and recieved " + econ.format(fpayout));
							fmine.remove(block.getLocation());
						}
					} 
				}
				// Same steps with the lightning settings, ldur, lExp and lpayout.
				if(lmine.contains(block.getLocation())){
					if(lightningworlds.contains("World support temp disabled") || lightningworlds.isEmpty()){
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							held.setDurability((short) (held.getDurability() + ldur));
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							player.setExperience(player.getExperience() + lExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							econ.depositPlayer(playerName, lpayout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused a lightning mine and recieved " + econ.format(lpayout));
							lmine.remove(block.getLocation());
						}
					}	
				}
				// Same steps with the trap settings, tdur, tExp and tpayout.
				if(tmine.contains(block.getLocation())){
					if(trapworlds.contains("World support temp disabled") || trapworlds.isEmpty()){
						if(held.getDurability() >= held.getType().getMaxDurability()){
							inv.remove(Material.SHEARS);
						}else{
							held.setDurability((short) (held.getDurability() + tdur));
							block.setTypeId(block.getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getTypeId());
							player.setExperience(player.getExperience() + tExp);
							player.playEffect(player.getLocation(), Effect.CLICK1, 200);
							econ.depositPlayer(playerName, tpayout);
							player.sendMessage(ChatColor.GREEN + "You successfully defused a trap mine and recieved " + econ.format(tpayout));
							tmine.remove(block.getLocation());
						}
					}	
				}	
			}
		}
	}

	/**
	 * A mine triggers when the player's block position is directly above it: same world, X and Z,
	 * and Y one higher than the mine. Each mine type is checked in turn, so a block listed under
	 * several types fires all of them on one move.
	 */
	public void onPlayerMove(PlayerMoveEvent event){
		
		//Variables
		final Player player = event.getPlayer();
		// Read from the player at handling time; the event's from and to locations are not used.
		final Location Ploc = player.getLocation();
		// The block under the player's feet. Whenever a mine matches, this is the mine block
		// itself, because a match needs the player's block Y to equal the mine's Y plus one.
		Block block = Ploc.getBlock().getRelative(BlockFace.DOWN);
		
		//Mine triggering settings
		int Tnt = plugin.getConfig().getInt("Regular mines.Mine.Explosion size");
		// Read with getInt and widened, so only whole-number bounce velocities are possible.
		double height = plugin.getConfig().getInt("Bounce mines.Mine.Bounce height");
		// Block id used to fill the cube around a player who sets off a bury mine.
		int bury = plugin.getConfig().getInt("Bury mines.Mine.Bury material");
		int ticks = plugin.getConfig().getInt("Fire mines.Mine.Fire ticks");
		// Loop bound for lightning strikes; 0 or a negative value gives no strikes.
		int strike = plugin.getConfig().getInt("Lightning mines.Mine.Number of strikes");
		// Block id used to wall in a player who sets off a trap mine.
		int trap = plugin.getConfig().getInt("Trap mines.Mine.Material to trap in");
		
		//Mine ArrayLists
		final ArrayList<Location> mine = plugin.mine;
		final ArrayList<Location> bmine = plugin.bmine;
		final ArrayList<Location> bymine = plugin.bymine;
		final ArrayList<Location> fmine = plugin.fmine;
		final ArrayList<Location> lmine = plugin.lmine;
		final ArrayList<Location> tmine = plugin.tmine;
		
		//Explosion mine triggering
		for(Location Mloc : mine){
			// Matching compares world and whole-block coordinates, so any position inside the
			// block cell directly above the mine triggers it.
			if(Ploc.getWorld().equals(Mloc.getWorld()) && Ploc.getBlockX() == Mloc.getBlockX() && Ploc.getBlockZ() == Mloc.getBlockZ() && Ploc.getBlockY() == Mloc.getBlockY() + 1){
				// The explosion is centered on the player, not the mine, with power Tnt.
				Mloc.getWorld().createExplosion(Ploc, Tnt);
				// Removing an element during a for-each only works because break follows
				// immediately; another iteration would throw ConcurrentModificationException. As a
				// result, at most one mine per kind fires per move.
				mine.remove(Mloc);
				// The mine block takes its north neighbor's type, since its original type was
				// never saved.
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				break;
			}
		}
		
		//Bounce mine triggering
		for(Location BMloc : bmine){
			if(Ploc.getWorld().equals(BMloc.getWorld()) && Ploc.getBlockX() == BMloc.getBlockX() && Ploc.getBlockZ() == BMloc.getBlockZ() && Ploc.getBlockY() == BMloc.getBlockY() + 1){
				// Only the Y component is replaced, so horizontal momentum is kept. With height 2,
				// the new Y velocity is 2.0 whatever the current fall speed.
				player.setVelocity(player.getVelocity().setY(0 + height));
				bmine.remove(BMloc);
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				break;
			}
		}
		
		//Bury mine triggering
		for(Location ByMloc : bymine){
			if(Ploc.getWorld().equals(ByMloc.getWorld()) && Ploc.getBlockX() == ByMloc.getBlockX() && Ploc.getBlockZ() == ByMloc.getBlockZ() && Ploc.getBlockY() == ByMloc.getBlockY() + 1){
				// Fills a 3x3x3 cube of 27 blocks with the bury id, from the feet layer up two
				// layers, including the two cells the player occupies. The blocks it replaces are
				// not saved or restored.
				Ploc.getBlock().getRelative(BlockFace.SELF).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.NORTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.NORTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.SOUTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.SOUTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.SOUTH_WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.NORTH_WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_EAST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST).setTypeId(bury);
				Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_WEST).setTypeId(bury);
				bymine.remove(ByMloc);
				// The mine block sits below the filled cube, so it is untouched by the fill and
				// takes its north neighbor's type as usual.
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				break;
			}
		}
		
		//Fire mine triggering
		for(Location FMloc : fmine){
			if(Ploc.getWorld().equals(FMloc.getWorld()) && Ploc.getBlockX() == FMloc.getBlockX() && Ploc.getBlockZ() == FMloc.getBlockZ() && Ploc.getBlockY() == FMloc.getBlockY() + 1){
				// Sets, rather than adds to, the player's remaining fire ticks.
				player.setFireTicks(ticks);
				fmine.remove(FMloc);
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				break;
			}
		}
		
		//Lightning mine triggering
		for(Location LMloc : lmine){
			if(Ploc.getWorld().equals(LMloc.getWorld()) && Ploc.getBlockX() == LMloc.getBlockX() && Ploc.getBlockZ() == LMloc.getBlockZ() && Ploc.getBlockY() == LMloc.getBlockY() + 1){
				// Every strike targets the player's position in the same tick; with strike 3,
				// strikeLightning is called three times.
				for(int x = 0; x < strike; x ++){
					player.getWorld().strikeLightning(Ploc);
				}		
				lmine.remove(LMloc);
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				break;
			}
		}
		
		//Trap mine triggering: encases the player, then restores the blocks after 200 ticks
		for(Location TMloc : tmine){
			if(Ploc.getWorld().equals(TMloc.getWorld()) && Ploc.getBlockX() == TMloc.getBlockX() && Ploc.getBlockZ() == TMloc.getBlockZ() && Ploc.getBlockY() == TMloc.getBlockY() + 1){
				// Captures 34 blocks: the 3x3 layer below the feet, the 8 neighbors at foot and at
				// head height, and the 3x3 layer above the head. The player's own two cells stay
				// open.
				final Block DN = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH);
				final Block DNE = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH_EAST);
				final Block DE = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST);
				final Block DSE = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH_EAST);
				final Block DS = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH);
				final Block DSW = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH_WEST);
				final Block DW = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST);
				final Block DNW = Ploc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH_WEST);
				final Block D = Ploc.getBlock().getRelative(BlockFace.DOWN);
				final Block N = Ploc.getBlock().getRelative(BlockFace.NORTH);
				final Block NE = Ploc.getBlock().getRelative(BlockFace.NORTH_EAST);
				final Block E = Ploc.getBlock().getRelative(BlockFace.EAST);
				final Block SE = Ploc.getBlock().getRelative(BlockFace.SOUTH_EAST);
				final Block S = Ploc.getBlock().getRelative(BlockFace.SOUTH);
				final Block SW = Ploc.getBlock().getRelative(BlockFace.SOUTH_WEST);
				final Block W = Ploc.getBlock().getRelative(BlockFace.WEST);
				final Block NW = Ploc.getBlock().getRelative(BlockFace.NORTH_WEST);
				final Block UN = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH);
				final Block UNE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_EAST);
				final Block UE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST);
				final Block USE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_EAST);
				final Block US = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH);
				final Block USW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_WEST);
				final Block UW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST);
				final Block UNW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_WEST);
				final Block UUN = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH);
				final Block UUNE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_EAST);
				final Block UUE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST);
				final Block UUSE = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_EAST);
				final Block UUS = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH);
				final Block UUSW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH_WEST);
				final Block UUW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST);
				final Block UUNW = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH_WEST);
				final Block UU = Ploc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP);
				
				// Only each block's Material is recorded before changing it; block data values are
				// not captured.
				final Material DNold = DN.getType();
				final Material DNEold = DNE.getType();
				final Material DEold = DE.getType();
				final Material DSEold = DSE.getType();
				final Material DSold = DS.getType();
				final Material DSWold = DSW.getType();
				final Material DWold = DW.getType();
				final Material DNWold = DNW.getType();
				final Material Dold = D.getType();
				final Material Nold = N.getType();
				final Material NEold = NE.getType();
				final Material Eold = E.getType();
				final Material SEold = SE.getType();
				final Material Sold = S.getType();
				final Material SWold = SW.getType();
				final Material Wold = W.getType();
				final Material NWold = NW.getType();
				final Material UNold = UN.getType();
				final Material UNEold = UNE.getType();
				final Material UEold = UE.getType();
				final Material USEold = USE.getType();
				final Material USold = US.getType();
				final Material USWold = USW.getType();
				final Material UWold = UW.getType();
				final Material UNWold = UNW.getType();
				final Material UUNold = UUN.getType();
				final Material UUNEold = UUNE.getType();
				final Material UUEold = UUE.getType();
				final Material UUSEold = UUSE.getType();
				final Material UUSold = UUS.getType();
				final Material UUSWold = UUSW.getType();
				final Material UUWold = UUW.getType();
				final Material UUNWold = UUNW.getType();
				final Material UUold = UU.getType();
				
				// D is the mine block itself, so the player ends up standing on trap material.
				DN.setTypeId(trap);
				DNE.setTypeId(trap);
				DE.setTypeId(trap);
				DSE.setTypeId(trap);
				DS.setTypeId(trap);
				DSW.setTypeId(trap);
				DW.setTypeId(trap);
				DNW.setTypeId(trap);
				D.setTypeId(trap);
				N.setTypeId(trap);
				NE.setTypeId(trap);
				E.setTypeId(trap);
				SE.setTypeId(trap);
				S.setTypeId(trap);
				SW.setTypeId(trap);
				W.setTypeId(trap);
				NW.setTypeId(trap);
				UN.setTypeId(trap);
				UNE.setTypeId(trap);
				UE.setTypeId(trap);
				USE.setTypeId(trap);
				US.setTypeId(trap);
				USW.setTypeId(trap);
				UW.setTypeId(trap);
				UNW.setTypeId(trap);
				UUN.setTypeId(trap);
				UUNE.setTypeId(trap);
				UUE.setTypeId(trap);
				UUSE.setTypeId(trap);
				UUS.setTypeId(trap);
				UUSW.setTypeId(trap);
				UUW.setTypeId(trap);
				UUNW.setTypeId(trap);
				UU.setTypeId(trap);
				
				// Removing the mine before the delayed restore means stepping back onto the block
				// during the wait does not trigger it again.
				tmine.remove(TMloc);
				
				// block is the same block as D, and its north neighbor DN was just set to trap, so
				// this line leaves the mine block as trap too. The delayed task later returns it
				// to the type saved in Dold.
				block.setTypeId(block.getRelative(BlockFace.NORTH).getTypeId());
				
				// A synchronous delayed task runs on the main server thread after 200 ticks, about
				// ten seconds at the normal 20 ticks per second. The final Block and Material
				// locals carry the saved state into it, and any changes made to those blocks in
				// the meantime are overwritten by the saved types.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					@Override
					public void run() {
						// Restores each block to its captured Material in the same order the
						// blocks were recorded.
						DN.setType(DNold);
						DNE.setType(DNEold);
						DE.setType(DEold);
						DSE.setType(DSEold);
						DS.setType(DSold);
						DSW.setType(DSWold);
						DW.setType(DWold);
						DNW.setType(DNWold);
						D.setType(Dold);
						N.setType(Nold);
						NE.setType(NEold);
						E.setType(Eold);
						SE.setType(SEold);
						S.setType(Sold);
						SW.setType(SWold);
						W.setType(Wold);
						NW.setType(NWold);
						UN.setType(UNold);
						UNE.setType(UNEold);
						UE.setType(UEold);
						USE.setType(USEold);
						US.setType(USold);
						USW.setType(USWold);
						UW.setType(UWold);
						UNW.setType(UNWold);
						UUN.setType(UUNold);
						UUNE.setType(UUNEold);
						UUE.setType(UUEold);
						UUSE.setType(UUSEold);
						UUS.setType(UUSold);
						UUSW.setType(UUSWold);
						UUW.setType(UUWold);
						UUNW.setType(UUNWold);
						UU.setType(UUold);
					}	
				}, 200);
				// Ends the scan of tmine, which was just modified.
				break;
			}
		}
	}
	
	/**
	 * Replaces the death message when the player died standing directly above a block in any mine
	 * list, using the same world and block-coordinate test as onPlayerMove. If nothing matches,
	 * the server's own message is left as it was.
	 */
	public void onPlayerDeath(PlayerDeathEvent event){
	
		//Variables
		Player player = null;
		//ArrayLists
		ArrayList<Location> mine = plugin.mine;
		ArrayList<Location> bmine = plugin.bmine;
		ArrayList<Location> bymine = plugin.bymine;
		ArrayList<Location> fmine = plugin.fmine;
		ArrayList<Location> lmine = plugin.lmine;
		ArrayList<Location> tmine = plugin.tmine;
		//Death message variables
		String deathColor = plugin.deathColor;
		String deathMessage = plugin.deathMessage;
		
		// Only a Player entity is assigned to player; the location lookup below then reads from
		// it.
		if(event.getEntity() instanceof Player){
			player = (Player) event.getEntity();
		}
		
		Location Ploc = player.getLocation();
		
		// The loops never break, and every match writes the same text, so one match and several
		// matches across kinds give the same result.
		for(Location mLoc : mine){
			if(Ploc.getWorld().equals(mLoc.getWorld()) && Ploc.getBlockX() == mLoc.getBlockX() && Ploc.getBlockZ() == mLoc.getBlockZ() && Ploc.getBlockY() == mLoc.getBlockY() + 1){
				// Builds the player name, then the color, then deathMessage. ChatColor.valueOf
				// throws IllegalArgumentException unless deathColor exactly names an enum
				// constant, such as RED.
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
		
		for(Location bLoc : bmine){
			if(Ploc.getWorld().equals(bLoc.getWorld()) && Ploc.getBlockX() == bLoc.getBlockX() && Ploc.getBlockZ() == bLoc.getBlockZ() && Ploc.getBlockY() == bLoc.getBlockY() + 1){
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
		
		for(Location byLoc : bymine){
			if(Ploc.getWorld().equals(byLoc.getWorld()) && Ploc.getBlockX() == byLoc.getBlockX() && Ploc.getBlockZ() == byLoc.getBlockZ() && Ploc.getBlockY() == byLoc.getBlockY() + 1){
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
		
		for(Location fLoc : fmine){
			if(Ploc.getWorld().equals(fLoc.getWorld()) && Ploc.getBlockX() == fLoc.getBlockX() && Ploc.getBlockZ() == fLoc.getBlockZ() && Ploc.getBlockY() == fLoc.getBlockY() + 1){
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
		
		for(Location lLoc : lmine){
			if(Ploc.getWorld().equals(lLoc.getWorld()) && Ploc.getBlockX() == lLoc.getBlockX() && Ploc.getBlockZ() == lLoc.getBlockZ() && Ploc.getBlockY() == lLoc.getBlockY() + 1){
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
		
		for(Location tLoc : tmine){
			if(Ploc.getWorld().equals(tLoc.getWorld()) && Ploc.getBlockX() == tLoc.getBlockX() && Ploc.getBlockZ() == tLoc.getBlockZ() && Ploc.getBlockY() == tLoc.getBlockY() + 1){
				event.setDeathMessage(player.getName() + ChatColor.valueOf(deathColor) + deathMessage);
			}
		}
	}
}
