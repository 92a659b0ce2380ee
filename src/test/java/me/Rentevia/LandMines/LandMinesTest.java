/*
 * Drives the LandMines plug-in end to end through StandInServer console lines and checks what it
 * prints, the block ids it reports and the plug-in's public lists. Each test calls start first,
 * which can write a config.yml into a fresh temporary plugins folder, builds the server on the
 * console stream and loads the compiled classes. run resets that stream, so each call returns only
 * its own output. The helpers plant and stepOn hold the usual setup: bob arms a type, gets two of
 * item 289, holds 280 and clicks a block at height 64, then walks over it. JUnit builds a new
 * instance and folder per test, so tests share no state.
 */
package me.Rentevia.LandMines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Every job through the plug-in as the stand-in server loads it, driven by console lines. */
public class LandMinesTest{
	/**
	 * The rule creates this folder before each test and deletes it after, so each start sees a
	 * plugins root holding only what it wrote.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;
	/**
	 * Kept as LandMines so tests can read econ and the mine and plant lists directly.
	 */
	private LandMines plugin;

	/** Writes config.yml when one is given, as an admin would, then loads the plug-in; bob and ann join. */
	private void start(String config) throws Exception{
		// With null nothing is written, so onEnable's saveDefaultConfig supplies the file and
		// every start(null) test runs on the default settings.
		if(config != null){
			// Must exist before the server is built, so the plug-in reads this file when it is
			// enabled.
			Files.write(new File(plugins.newFolder("LandMines"), "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new StandInServer(plugins.getRoot(), new PrintStream(console, true, "UTF-8"));
		// Loads from target/classes, so the main code must be compiled before these tests run.
		plugin = (LandMines) server.load(new File("target/classes"));
		run("join bob", "join ann");
	}

	/** One mine type's settings: planting with items and/or money, in the given worlds. */
	private static String type(String name, boolean items, boolean money, String worlds){
		// For example, type("Regular", false, true, "") turns item costs off and charges 25, so 30
		// in the bank leaves $5.00. An empty Worlds value plants anywhere, as the tests that pass
		// "" show.
		return name + " mines:\n  iConomy: {'Enabled?': " + money + ", Cost: 25}\n"
				+ "  Materials: {'Enabled?': " + items + ", Material required: 289, Amount required: 2, Item used to plant: 280}\n"
				+ "  Mine: {Material of mine: 46}\n  General: {Worlds: '" + worlds + "'}\n";
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines){
		// Reset first, so the result holds only these lines and not the joins from start or any
		// earlier run.
		console.reset();
		for(String line : lines){
			server.run(line);
		}
		return new String(console.toByteArray(), StandardCharsets.UTF_8);
	}

	/** bob plants a mine of the type at X 64 0 with the default items. */
	private String plant(String type, int x){
		// Gives exactly the two 289 and the held 280 that planting takes, so afterwards the tests
		// expect only the 280 to be left.
		return run("cmd bob landmine " + type, "give bob 289 2", "hold bob 280", "click bob " + x + " 64 0");
	}

	/** bob walks onto the block above X 64 0 and on, setting off what is there; the mine must be gone. */
	private String stepOn(int x, List<Location> mines){
		// PlayerMoveEvent is raised before the position changes, so only the second move is the
		// first to find bob over the mine.
		String out = run("move bob " + x + " 65 0", "move bob " + x + " 65 1");
		// An empty list proves the trigger also took the mine out of its list, not just set it
		// off.
		assertTrue(mines.isEmpty());
		return out;
	}

	private String block(int x, int y, int z){
		// trim drops the line end, so results compare to text such as 2 64 0: 3 DIRT, an id then
		// its Material name.
		return run("block " + x + " " + y + " " + z).trim();
	}

	@Test
	public void startWritesTheDefaultConfigAndFindsTheEconomy() throws Exception{
		start(null);
		assertTrue(new File(plugins.getRoot(), "LandMines/config.yml").isFile());
		run("money bob 7");
		// Passing at 7 but failing at 8 shows that econ reads the balance the server keeps for
		// bob.
		assertTrue(plugin.econ.has("bob", 7));
		assertFalse(plugin.econ.has("bob", 8));
	}

	@Test
	public void landmineCommandArmsOnceAndOtherwiseShowsUsage() throws Exception{
		start(null);
		// Arming twice prints the message twice, yet the list below must still hold bob only once.
		assertTrue(run("cmd bob landmine bounce", "cmd bob landmine bounce").contains("[bob] \u00A79Right-click a block to plant a bounce mine."));
		assertEquals(Arrays.asList("bob"), plugin.bplant);
		String usage = "[bob] /landmine <regular|bounce|bury|fire|lightning|trap>\n";
		// Both an unknown type and a missing one make onCommand return false, and each prints the
		// usage line once.
		assertEquals(usage + usage, run("cmd bob landmine nuke", "cmd bob landmine"));
	}

	@Test
	public void plantingWithItemsWorksForEveryType() throws Exception{
		start(null);
		String[] types = {"regular", "bounce", "bury", "fire", "lightning", "trap"};
		// Block ids that each type's mine becomes, index for index with types: regular turns into
		// 46 TNT, trap into 4 COBBLESTONE.
		int[] materials = {46, 19, 13, 87, 42, 4};
		List<ArrayList<Location>> mines = Arrays.asList(plugin.mine, plugin.bmine, plugin.bymine, plugin.fmine, plugin.lmine, plugin.tmine);
		for(int i = 0; i < types.length; i++){
			// Each type plants at x equal to its index, so no two mines share a block and each
			// list gets exactly one.
			String out = plant(types[i], i);
			assertTrue(out, out.contains("ine planted!") && out.contains("[Broadcast] \u00A7aWatch out! \u00A76bob\u00A7a just planted a"));
			assertTrue(block(i, 64, 0).startsWith(i + " 64 0: " + materials[i] + " "));
			assertEquals("[" + i + " 64 0]", mines.get(i).toString());
			// After each plant both 289 are gone and the held 280 has taken 10 damage.
			assertTrue(run("show bob").contains("hand 280 damage 10, inventory 280x1, "));
		}
		// Planting disarms the player, so after one mine of each type every plant list is empty
		// again.
		for(List<String> armed : Arrays.asList(plugin.plant, plugin.bplant, plugin.byplant, plugin.fplant, plugin.lplant, plugin.tplant)){
			assertTrue(armed.isEmpty());
		}
	}

	@Test
	public void plantingWithMoneyWithdrawsTheCost() throws Exception{
		start(type("Regular", false, true, ""));
		// Item costs are off and no 289 is given, so money alone pays: 30 minus 25 is 5.
		String out = run("money bob 30", "cmd bob landmine regular", "hold bob 280", "click bob 2 64 0", "show bob");
		assertTrue(out, out.contains("[bob] \u00A79Mine planted!") && out.contains("balance $5.00"));
		assertEquals("[2 64 0]", plugin.mine.toString());
	}

	@Test
	public void defusingWithShearsPaysAndUnlistsTheMine() throws Exception{
		start(null);
		plant("bounce", 2);
		// The Landmines.* permission and held shears (359) let ann defuse; she should get $10.00
		// and 5 experience, and the shears take 10 damage.
		String out = run("perm ann Landmines.*", "hold ann 359", "click ann 2 64 0", "show ann");
		assertTrue(out, out.contains("[ann] \u00A7aYou successfully defused a bounce mine and recieved $10.00"));
		assertTrue(out, out.contains("hand 359 damage 10, inventory 359x1, balance $10.00, experience 5,"));
		assertTrue(plugin.bmine.isEmpty());
		// The defused block becomes dirt (3), not the grass the mine replaced.
		assertEquals("2 64 0: 3 DIRT", block(2, 64, 0));
	}

	@Test
	public void regularMineExplodesAtThePlayer() throws Exception{
		start(null);
		plant("regular", 2);
		// cat crosses the same coordinates in world_nether, and no explosion is expected, since
		// the mine is in bob's world.
		assertFalse(run("join cat world_nether", "move cat 2 65 0", "move cat 3 65 0").contains("Explosion"));
		assertTrue(stepOn(2, plugin.mine).contains("Explosion at 2 65 0, power 4.0"));
		// After the blast the mine block is back to grass (2).
		assertEquals("2 64 0: 2 GRASS", block(2, 64, 0));
	}

	@Test
	public void bounceMineSetsTheVerticalVelocity() throws Exception{
		start(null);
		plant("bounce", 2);
		stepOn(2, plugin.bmine);
		assertTrue(run("show bob").contains("velocity 0.0 2.0 0.0"));
	}

	@Test
	public void buryMineFillsTheCubeAroundThePlayer() throws Exception{
		start(null);
		plant("bury", 2);
		stepOn(2, plugin.bymine);
		for(int x = 1; x <= 3; x++){
			for(int y = 65; y <= 67; y++){
				for(int z = -1; z <= 1; z++){
					// Expects the whole 3 by 3 by 3 cube that starts at bob's feet block, 2 65 0,
					// and spreads outwards to be gravel (13).
					assertEquals(x + " " + y + " " + z + ": 13 GRAVEL", block(x, y, z));
				}
			}
		}
	}

	@Test
	public void fireMineSetsTheFireTicks() throws Exception{
		start(null);
		plant("fire", 2);
		stepOn(2, plugin.fmine);
		assertTrue(run("show bob").contains("fire ticks 100"));
	}

	@Test
	public void lightningMineStrikesEachTime() throws Exception{
		start(null);
		plant("lightning", 2);
		// split gives one more piece than there are matches, so minus 1 counts the strikes; three
		// are expected over the two moves.
		assertEquals(3, stepOn(2, plugin.lmine).split("Lightning strikes at 2 65 0").length - 1);
	}

	@Test
	public void trapMineEnclosesThePlayerAndRestoresAfter200Ticks() throws Exception{
		start(null);
		plant("trap", 2);
		stepOn(2, plugin.tmine);
		assertShell("20 GLASS", "20 GLASS");
		// 199 ticks leave the glass in place; the 200th restores floor grass and air walls.
		run("tick 199");
		assertShell("20 GLASS", "20 GLASS");
		run("tick 1");
		assertShell("2 GRASS", "0 AIR");
		// The mine block itself, which assertShell skips, ends as cobblestone (4), the trap
		// material.
		assertEquals("2 64 0: 4 COBBLESTONE", block(2, 64, 0));
	}

	/** The 34 blocks around bob's feet and head at 2 65 0, but for the mine block itself. */
	private void assertShell(String floor, String walls){
		for(int x = 1; x <= 3; x++){
			for(int y = 64; y <= 67; y++){
				for(int z = -1; z <= 1; z++){
					// Skips x 2, z 0 for y 64 to 66 (the mine, bob's feet and his head) but checks
					// y 67 above him; y 64 is the floor, all else walls.
					if(x != 2 || z != 0 || y == 67){
						assertEquals(x + " " + y + " " + z + ": " + (y == 64 ? floor : walls), block(x, y, z));
					}
				}
			}
		}
	}

	@Test
	public void deathOnAMineGetsTheConfiguredMessageAndElsewhereTheServers() throws Exception{
		start(null);
		plant("fire", 2);
		// Away from any mine the server's own death text stays.
		assertEquals("[Death] bob died", run("die bob").trim());
		run("join cat world_nether");
		assertEquals("[Death] cat died", run("move cat 2 65 0", "die cat").trim());
		// Over the fire mine, the configured colour (§c) and message follow bob's name.
		assertEquals("[Death] bob\u00A7c stepped on a land mine.", run("move bob 2 65 0", "die bob").trim());
	}

	@Test
	public void plantingRefusesBedrockAndAListedPlace() throws Exception{
		start(null);
		// y 0 is bedrock (7), so the click is refused; the four 289 would cover two plants.
		String out = run("cmd bob landmine regular", "give bob 289 4", "hold bob 280", "click bob 2 0 0");
		assertTrue(out.contains("[bob] If you can't break bedrock"));
		// The first click plants at 2 64 0; clicking there again after re-arming is refused, bob
		// stays armed, and two 289 are kept.
		out = run("click bob 2 64 0", "cmd bob landmine regular", "click bob 2 64 0", "show bob");
		assertTrue(out, out.contains("[bob] There is already a mine planted there.") && out.contains("inventory 280x1 289x2,"));
		assertEquals(Arrays.asList("bob"), plugin.plant);
	}

	@Test
	public void missingItemsEndARegularClickButABounceFallsThroughToMoney() throws Exception{
		start(type("Regular", true, true, "") + type("Bounce", true, true, ""));
		String out = run("money bob 30", "hold bob 280", "cmd bob landmine regular", "click bob 2 64 0");
		// With items and money both on, missing 289 refuses the regular mine even though bob has
		// 30.
		assertTrue(out, out.contains("[bob] You do not have enough \u00A7d289") && !out.contains("planted"));
		out = run("money ann 30", "hold ann 280", "cmd ann landmine bounce", "click ann 3 64 0", "cmd ann landmine bounce", "click ann 4 64 0", "show ann");
		// Without 289 the bounce mine is paid with money: the first plant costs 25 of 30, and the
		// second is refused for lack of $25.00.
		assertTrue(out, out.contains("[ann] \u00A79Bounce mine planted!") && out.contains("[ann] You need \u00A7d$25.00"));
		assertTrue(out, out.contains("balance $5.00"));
		assertEquals("[3 64 0]", plugin.bmine.toString());
		assertTrue(plugin.mine.isEmpty());
	}

	@Test
	public void aWorldsSettingRefusesPlanting() throws Exception{
		start(type("Regular", true, false, "world_nether"));
		String out = plant("regular", 2);
		// Only world_nether is listed and bob is not there, so planting is refused.
		assertTrue(out, out.contains("[bob] You must be in one of the following worlds to plant a mine: \u00A72world_nether"));
		assertTrue(plugin.mine.isEmpty());
	}

	@Test
	public void defusingNeedsPermissionAndWornOutShearsAreRemoved() throws Exception{
		start(null);
		plant("regular", 2);
		// Without the permission or op, a shears click prints nothing at all.
		assertEquals("", run("hold ann 359", "click ann 2 64 0"));
		// As op, shears at damage 238, the SHEARS maximum in Material, leave the hand and
		// inventory empty once used.
		assertTrue(run("op ann", "hold ann 359 238", "click ann 2 64 0", "show ann").contains("hand 0 damage 0, inventory, "));
		assertEquals("[2 64 0]", plugin.mine.toString());
		assertEquals("2 64 0: 46 TNT", block(2, 64, 0));
	}
}
