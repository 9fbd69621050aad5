/*
 * Runs the plugin end to end: each test builds a new Server in its own temporary folder, loads the
 * compiled plugin from target/classes and has Alice join at 10 64 -5. Commands, sign edits and
 * clicks are played as console lines, and replies come back from the sender's kept messages with
 * colour codes stripped. Positions and sign lines are read straight from the entities and world,
 * and tests tick the scheduler themselves before checking where a warped player is.
 */
package com.galririx.limewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server in its own folder, with the plugin loaded from plugin.yml.
class LimeWarpTest {
	/**
	 * Ends the warp command's error replies; its leading newline puts the usage on its own line,
	 * and trim() gives the bare usage.
	 */
	static final String USAGE = "\n/warp [player] NAME | set|remove|info NAME | list | version";
	@TempDir File folder;
	Server server;
	Player alice;

	/**
	 * Also called mid-test to restart: the new Server takes over Bukkit.server in the same folder,
	 * so warps stored before a stop are read again.
	 */
	@BeforeEach void start() throws Exception {
		server = new Server(folder);
		server.load(new File("target/classes"));
		server.console("join Alice 10 64 -5");
		alice = Bukkit.getPlayer("Alice");
	}

	// Plays a console line; gives what the sender was told, without colours.
	String run(CommandSender sender, String line) throws Exception {
		sender.messages.clear();
		server.console(line);
		// Messages are joined with newlines, so an error followed by its usage reads as two lines.
		return ChatColor.stripColor(String.join("\n", sender.messages));
	}

	/**
	 * Gives world x y z yaw pitch, such as world 1.0 2.0 3.0 90.0 45.0, so one assertEquals checks
	 * a whole position.
	 */
	String where(Entity entity) {
		Location at = entity.getLocation();
		return at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw() + " " + at.getPitch();
	}

	/**
	 * The block at Alice's join spot, where a sign console line writes while she has not moved.
	 */
	String sign_line(int line) { return server.world.blockAt(10, 64, -5).lines[line]; }

	@Test void warps_are_saved_on_disable_and_read_on_enable() throws Exception {
		run(alice, "Alice /setwarp b");
		run(alice, "Alice /setwarp a");
		server.stop();
		start();
		assertEquals("Warps: b, a", run(server.console, "warps"));
		// One byte is not a serialized list, so after this restart the plugin has no warps.
		Files.write(new File(folder, "plugins/LimeWarp/warps.bin").toPath(), new byte[] {1});
		start();
		assertEquals("Warps: ", run(server.console, "warps"));
	}

	@Test void a_player_sets_a_warp() throws Exception {
		assertEquals("Warp home created", run(alice, "Alice /warp create home"));
		assertEquals("Warps: home", run(alice, "Alice /warps"));
	}

	@Test void a_warp_moves_the_player_and_vehicle_after_five_ticks() throws Exception {
		alice.teleport(new Location(server.world, 1, 2, 3, 90, 45));
		run(alice, "Alice /setwarp home");
		server.console("tp Alice 0 70 0");
		Entity horse = new Entity("horse", alice.getLocation());
		horse.setPassenger(alice);
		alice.fallDistance = 3;
		run(alice, "Alice /warp home");
		// Unmoved after four ticks and moved on the fifth, so the teleport is a task delayed by
		// five.
		server.getScheduler().tick(4);
		assertEquals("world 0.0 70.0 0.0 0.0 0.0", where(alice));
		server.getScheduler().tick(1);
		assertEquals("world 1.0 2.0 3.0 90.0 45.0", where(alice));
		// The horse arrives with Alice, she still rides it and her fall distance is back to zero.
		assertEquals(where(alice), where(horse));
		assertSame(horse, alice.getVehicle());
		assertEquals(0, alice.fallDistance);
		assertEquals("Warped to home", ChatColor.stripColor(alice.messages.get(0)));
	}

	@Test void the_console_warps_a_player() throws Exception {
		run(alice, "Alice /setwarp home");
		server.console("tp Alice 0 70 0");
		// Lowercase alice still finds Alice, since player names are looked up ignoring case.
		run(server.console, "warp alice home");
		server.getScheduler().tick(5);
		assertEquals("world 10.0 64.0 -5.0 0.0 0.0", where(alice));
	}

	@Test void warp_list_keeps_creation_order() throws Exception {
		run(alice, "Alice /setwarp b");
		run(alice, "Alice /setwarp a");
		// Kept in creation order: b before a, not sorted.
		assertEquals("Warps: b, a", run(alice, "Alice /warp list"));
	}

	@Test void warp_info_gives_coordinates_creator_and_date() throws Exception {
		run(alice, "Alice /setwarp home");
		// Coordinates have two decimals and the reply ends with the four-digit year of the
		// creation date.
		assertTrue(run(alice, "Alice /warp info home").matches("Warp home \\(x = 10.00, y = 64.00, z = -5.00\\) was created by Alice on .* \\d{4}"));
	}

	@Test void a_removed_warp_is_gone_from_map_and_list() throws Exception {
		run(alice, "Alice /setwarp home");
		run(alice, "Alice /setwarp away");
		assertEquals("Warp home removed", run(alice, "Alice /warp rm home"));
		assertEquals("Warps: away", run(alice, "Alice /warps"));
		assertEquals("Warp home does not exist", run(alice, "Alice /warp home"));
	}

	@Test void version() throws Exception {
		// VERSION in capitals still selects the version subcommand.
		assertEquals("This server is running LimeWarp 0.1-a. Thank you!", run(alice, "Alice /warp VERSION"));
	}

	@Test void a_sign_is_linked_to_its_warp() throws Exception {
		run(alice, "Alice /setwarp home");
		// [LimeWarp] is taken like [warp]; the first three lines get colour codes and the fourth
		// stays as typed.
		assertEquals("Sign successfully linked to warp home", run(alice, "Alice sign [LimeWarp]|home|x|a third line too long"));
		assertEquals("\u00a77[warp]|\u00a7a\u00a7lhome|\u00a78x|a third line too long", String.join("|", server.world.blockAt(10, 64, -5).lines));
	}

	@Test void a_sign_for_a_missing_or_long_name_is_red() throws Exception {
		assertEquals("Warp nowhere does not exist", run(alice, "Alice sign [warp]|nowhere||"));
		assertEquals("\u00a7c\u00a7lnowhere", sign_line(1));
		// averyverylongname is cut to its first 11 characters, averyverylo, and shown red as no
		// such warp exists.
		assertEquals("Warp names exceeding 11 characters will be cut off", run(alice, "Alice sign [warp]|averyverylongname||"));
		assertEquals("\u00a7c\u00a7laveryverylo", sign_line(1));
	}

	@Test void clicking_a_sign_warps_and_recolours_it() throws Exception {
		// The sign is written before the warp exists; a click after /setwarp warps Alice and turns
		// the name green, and after /delwarp only turns it red.
		run(alice, "Alice sign [warp]|home||");
		run(alice, "Alice /setwarp home");
		server.console("tp Alice 0 70 0");
		server.console("Alice click 10 64 -5");
		server.getScheduler().tick(5);
		assertEquals("world 10.0 64.0 -5.0 0.0 0.0", where(alice));
		assertEquals("\u00a7a\u00a7lhome", sign_line(1));
		run(alice, "Alice /delwarp home");
		server.console("Alice click 10 64 -5");
		assertEquals("\u00a7c\u00a7lhome", sign_line(1));
	}

	@Test void blocked_and_existing_names_are_refused() throws Exception {
		// Subcommand names are refused as warp names whatever their case, and new creates like
		// set.
		assertEquals("The name LIST is invalid", run(alice, "Alice /setwarp LIST"));
		assertEquals("The name Version is invalid", run(alice, "Alice /warp set Version"));
		run(alice, "Alice /setwarp home");
		assertEquals("Warp home already exists", run(alice, "Alice /warp new home"));
	}

	@Test void the_console_cannot_create_warps_or_be_warped() throws Exception {
		assertEquals("You cannot create warps using the console\n/setwarp NAME", run(server.console, "setwarp home"));
		assertEquals("You cannot create warps using the console" + USAGE, run(server.console, "warp set home"));
		assertEquals("You cannot warp the console. Use warp [player] [warp]" + USAGE, run(server.console, "warp home"));
	}

	@Test void warping_others_needs_the_permission_and_an_online_player() throws Exception {
		run(alice, "Alice /setwarp home");
		server.console("join Bob 0 70 0");
		Player bob = Bukkit.getPlayer("Bob");
		// Without op, Bob lacks the permission to warp a named player and gets only the bare
		// usage.
		assertEquals(USAGE.trim(), run(bob, "Bob /warp Bob home"));
		server.console("op Bob");
		run(bob, "Bob /warp Bob home");
		server.getScheduler().tick(5);
		assertEquals(where(alice), where(bob));
		assertEquals("Player Carol was not found" + USAGE, run(bob, "Bob /warp Carol home"));
	}

	@Test void argument_errors_are_followed_by_the_usage() throws Exception {
		assertEquals("Requires at least one argument. See /help limewarp for usage information.\n/delwarp NAME", run(alice, "Alice /delwarp"));
		assertEquals("Requires warp name as argument" + USAGE, run(alice, "Alice /warp info"));
		assertEquals("Too many arguments" + USAGE, run(alice, "Alice /warp rm a b"));
	}

	@Test void a_missing_warp_is_reported() throws Exception {
		assertEquals("Warp home does not exist", run(alice, "Alice /warp info home"));
		assertEquals("Warp home does not exist", run(alice, "Alice /warp delete home"));
	}
}
