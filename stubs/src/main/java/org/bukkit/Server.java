// Stand-in for a Minecraft server running Bukkit: one world, one plugin loaded from its plugin.yml,
// and a console that plays the lines the README lists, 20 ticks after each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final World world = new World("world");
	public final CommandSender console = new CommandSender("console");
	public final Map<String, Player> players = new HashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;
	// The name of the plugin being created, for its data folder.
	public String loading;

	public Server(File folder) { this.folder = folder; Bukkit.server = this; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, String>>)yml.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"))));
		loading = (String)yml.get("name");
		plugin = (JavaPlugin)loader.loadClass((String)yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void stop() { plugin.onDisable(); }

	// Runs the command as the sender typed it, and gives the usage when its executor returns false.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command " + words[0]);
		}
		else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// Sends the usage as one message and throws when plugin.yml gives none, where Bukkit
			// sends it line by line and sends nothing for an empty usage.
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	public void console(String line) throws Exception {
		String[] words = line.split(" ");
		Player player = Bukkit.getPlayer(words[0]);
		switch (words[0]) {
			case "join": players.put(words[1].toLowerCase(), new Player(words[1], location(words))); return;
			case "tp": Bukkit.getPlayer(words[1]).teleport(location(words)); return;
			case "op": Bukkit.getPlayer(words[1]).op = true; return;
			case "where":
				Location at = Bukkit.getPlayer(words[1]).getLocation();
				System.out.printf("%s is at %s %.2f %.2f %.2f%n", words[1], at.getWorld().getName(), at.getX(), at.getY(), at.getZ());
				return;
		}
		if (player == null || words.length < 2) {
			dispatch(console, line);
		}
		else if (words[1].startsWith("/")) {
			dispatch(player, line.substring(words[0].length() + 2));
		}
		else if (words[1].equals("sign")) {
			Location at = player.getLocation();
			Block block = world.blockAt((int)Math.floor(at.getX()), (int)Math.floor(at.getY()), (int)Math.floor(at.getZ()));
			// The event writes into the block's own lines.
			block.lines = Arrays.copyOf((line.substring(words[0].length() + 6) + "|||").split("\\|", -1), 4);
			pluginManager.callEvent(new SignChangeEvent(player, block.lines));
			System.out.println(block);
		}
		else if (words[1].equals("click")) {
			Block block = world.blockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			if (block.lines != null) {
				System.out.println(block);
			}
		}
	}

	private Location location(String[] words) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0);
	}

	// Loads the plugin jar given, then plays standard input a line at a time until "stop".
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.equals("stop"); server.scheduler.tick(20)) {
			server.console(line);
		}
		server.stop();
	}
}
