/*
 * Drives a plug-in from console lines. The constructor sets the shared Server, a default world and
 * the economy service. load reads plugin.yml through a class loader on the jar and enables its
 * main class. run then turns each whitespace-split line into a player, item, event, tick or block
 * action, and logs any failure instead of throwing it.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server (stubs/): loads a plug-in jar as a server does, keeps flat worlds
 * with its players and an economy, and takes one console line an action (see the README).
 */
public class StandInServer{
	private final Server server;
	private final World world;
	private final HashMap<String, World> worlds = new HashMap<String, World>();
	private final StandInEconomy economy = new StandInEconomy();
	private final File pluginsFolder;
	private final HashMap<String, Player> players = new HashMap<String, Player>();
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;

	public StandInServer(File pluginsFolder, PrintStream console){
		this.pluginsFolder = pluginsFolder;
		server = new Server(console);
		Bukkit.setServer(server);
		world = new World(server);
		worlds.put("world", world);
		server.getServicesManager().register(Economy.class, economy);
	}

	/** Reads plugin.yml from the jar (or classes folder), creates its main class and enables it. */
	public JavaPlugin load(File jar) throws Exception{
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", new HashMap<String, Object>());
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(server, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		server.log("Enabled " + description.get("name"));
		return plugin;
	}

	/** Carries out one console line; a line it cannot carry out prints a one-line error. */
	public void run(String line){
		String[] a = line.trim().split("\\s+");
		if(a[0].isEmpty()){
			return;
		}
		try{
			Player player = a.length > 1 ? players.get(a[1]) : null;
			// Actions in this list need an existing player named by the second word; join, money,
			// tick and block do not.
			if(player == null && a[0].matches("op|perm|give|hold|cmd|click|move|die|show")){
				throw new IllegalArgumentException("no player " + (a.length > 1 ? a[1] : "named"));
			}
			switch(a[0]){
			case "join":
				String in = a.length > 2 ? a[2] : "world";
				players.put(a[1], new Player(server, a[1], new Location(worlds.computeIfAbsent(in, name -> new World(server)), 0, 65, 0)));
				server.log(a[1] + " joined " + in + " at 0 65 0");
				break;
			case "op":
				player.setOp(true);
				break;
			case "perm":
				player.addPermission(a[2]);
				break;
			case "give":
				player.getInventory().addItem(new ItemStack(Integer.parseInt(a[2]), Integer.parseInt(a[3])));
				break;
			case "hold":
				ItemStack held = new ItemStack(Integer.parseInt(a[2]), 1);
				held.setDurability(a.length > 3 ? Short.parseShort(a[3]) : 0);
				player.getInventory().setItemInHand(held);
				break;
			case "money":
				economy.depositPlayer(a[1], Double.parseDouble(a[2]));
				break;
			case "cmd":
				Map<String, Object> command = commands.get(a[2]);
				if(command == null){
					player.sendMessage("Unknown command.");
				}else if(!plugin.onCommand(player, new Command(a[2]), a[2], Arrays.copyOfRange(a, 3, a.length))){
					player.sendMessage(String.valueOf(command.get("usage")).replace("<command>", a[2]));
				}
				break;
			case "click":
				server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, location(player.getWorld(), a, 2).getBlock()));
				break;
			case "move":
				Location to = location(player.getWorld(), a, 2);
				// Unlike Bukkit's, this event carries only the player and no from and to
				// locations, and the plug-in still sees the old location because the teleport
				// comes after it.
				server.getPluginManager().callEvent(new PlayerMoveEvent(player));
				player.teleport(to);
				break;
			case "die":
				PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + " died");
				server.getPluginManager().callEvent(death);
				server.log("[Death] " + death.getDeathMessage());
				break;
			case "tick":
				for(int i = Integer.parseInt(a[1]); i > 0; i--){
					server.getScheduler().tick();
				}
				break;
			case "block":
				Block block = location(world, a, 1).getBlock();
				if(a.length > 4){
					block.setTypeId(Integer.parseInt(a[4]));
				}else{
					server.log(block.getLocation() + ": " + block.getTypeId() + " " + block.getType());
				}
				break;
			case "show":
				ItemStack hand = player.getItemInHand();
				StringBuilder items = new StringBuilder();
				for(ItemStack stack : player.getInventory().getContents()){
					if(stack != null){
						items.append(" ").append(stack.getTypeId()).append("x").append(stack.getAmount());
					}
				}
				server.log(a[1] + " at " + player.getLocation() + ", hand " + hand.getTypeId() + " damage " + hand.getDurability()
						+ ", inventory" + items + ", balance " + economy.format(economy.getBalance(a[1])) + ", experience "
						+ player.getExperience() + ", velocity " + player.getVelocity() + ", fire ticks " + player.getFireTicks());
				break;
			default:
				throw new IllegalArgumentException("unknown action " + a[0]);
			}
		}catch(Exception e){
			server.log("Error: " + e);
		}
	}

	private Location location(World in, String[] a, int from){
		return new Location(in, Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	/** Starts the server with the plug-in jar given, in the current folder, and reads console lines until end of input. */
	public static void main(String[] args) throws Exception{
		if(args.length != 1){
			System.err.println("usage: java -jar stubs/target/stubs.jar target/LandMines.jar");
			System.exit(2);
		}
		StandInServer console = new StandInServer(new File("plugins"), System.out);
		console.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()){
			console.run(line);
		}
	}
}
