/*
 * Routes the four plugin commands to Gateway by command name and argument count. For /warp, a
 * first argument that is an operation word goes to parseWarpOperations, "version" is answered
 * directly, and anything else is a teleport through parseWarping. The same word list also fills
 * blockedNames, which Gateway checks so that no warp can share a name with a subcommand or
 * "version". Returning false lets Bukkit print the command's usage text.
 */
package com.galririx.limewarp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commander implements CommandExecutor{
	private LimeWarp limeWarp;
	/**
	 * Lowercased words that onCommand sends to parseWarpOperations. This is a separate copy from
	 * blockedNames, so adding "version" there changes naming rules but not routing.
	 */
	private final HashSet<String> warpOperationActions;
	/**
	 * Gateway lowercases a new name before checking it here, so "List" is refused just like
	 * "list".
	 */
	public HashSet<String> blockedNames;
	
	public Commander(LimeWarp limeWarp) {
		this.limeWarp = limeWarp;
		warpOperationActions = new HashSet<String>(warpOperationActions());
		blockedNames = new HashSet<String>(warpOperationActions());
		blockedNames.add("version");
	}
	
	/**
	 * Exactly two arguments mean "<player> <warp>" and need limewarp.warp_players. Any other count
	 * warps the sender to args[0] and ignores further arguments.
	 */
	public boolean parseWarping(CommandSender commandSender, String[] args) {
		String warp = args[0];
		Player player;
		
		if (args.length == 2) {
			if (!commandSender.hasPermission("limewarp.warp_players")) {
				return false;
			}

			player = Bukkit.getPlayer(args[0]);
			warp = args[1];
			
			if (player == null) {
				commandSender.sendMessage(ChatColor.RED + "Player " + ChatColor.WHITE + args[0] + ChatColor.RED + " was not found");
				return false;
			}
		}
		else {
			if (!(commandSender instanceof Player)) {
				commandSender.sendMessage(ChatColor.RED + "You cannot warp the console. Use " + ChatColor.WHITE + "warp [player] [warp]");
				return false;
			}
			
			player = (Player)commandSender;
		}
		
		// With properReturn false, an unknown warp only produces the chat message and still
		// returns true, so no usage text follows it.
		return limeWarp.gateway.warp(player, warp, false);
	}
	
	/**
	 * With two arguments the second is the warp name. "list" followed by a name matches no branch
	 * and ends in the final false. Any other count runs "list" or reports a wrong argument count.
	 */
	public boolean parseWarpOperations(CommandSender commandSender, String[] args) {
		String action = args[0].toLowerCase();

		if (args.length == 2) {
			if (action.equals("set") || action.equals("create") || action.equals("new")) {
				// Gateway.create_warp casts the sender to Player and takes its location, so the
				// console must be stopped here.
				if (!(commandSender instanceof Player)) {
					commandSender.sendMessage(ChatColor.RED + "You cannot create warps using the console");
					return false;
				}
				return limeWarp.gateway.create_warp(commandSender, args[1]);
			}
			else if (action.equals("remove") || action.equals("delete") || action.equals("destroy") || action.equals("rm")) {
				return limeWarp.gateway.remove_warp(commandSender, args[1]);
			}
			else if (action.equals("info")) {
				return limeWarp.gateway.warp_info(commandSender, args[1]);
			}
		}
		else {
			if (action.equals("list")) {
				return limeWarp.gateway.list_warps(commandSender);
			}
			if (args.length < 2) {
				commandSender.sendMessage(ChatColor.RED + "Requires warp name as argument");
				return false;
			}
			else if (args.length > 2) {
				commandSender.sendMessage(ChatColor.RED + "Too many arguments");
				return false;
			}
		}
		
		return false;
	}
	
	public List<String> warpOperationActions() {
		return Arrays.asList(
				"set",
				"create",
				"new",
				"remove",
				"delete",
				"rm",
				"destroy",
				"list",
				"info"
				);
	}
	
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("warp") && args.length > 0) {
			String action = args[0].toLowerCase();
			if (warpOperationActions.contains(action)) {
				return parseWarpOperations(commandSender, args);
			}
			else if (action.equals("version")) {
				commandSender.sendMessage(ChatColor.GREEN + "This server is running LimeWarp " + LimeWarp.version + ". Thank you!");
				return true;
			}
			else {
				return parseWarping(commandSender, args);
			}
		}
		
		else if ((command.getName().equalsIgnoreCase("warp")
				|| command.getName().equalsIgnoreCase("setwarp")
				|| command.getName().equalsIgnoreCase("delwarp")) && args.length == 0) {
			commandSender.sendMessage(ChatColor.RED + "Requires at least one argument." + " See " + ChatColor.WHITE + "/help limewarp" + ChatColor.RED + " for usage information.");
			return false;
		}

		else if (command.getName().equalsIgnoreCase("setwarp") && args.length > 0) {
			if (!(commandSender instanceof Player)) {
				commandSender.sendMessage(ChatColor.RED + "You cannot create warps using the console");
				return false;
			}
			return limeWarp.gateway.create_warp(commandSender, args[0]);
		}
		
		else if (command.getName().equalsIgnoreCase("delwarp") && args.length > 0) {
			return limeWarp.gateway.remove_warp(commandSender, args[0]);
		}
		
		else if (command.getName().equalsIgnoreCase("warps")) {
			return limeWarp.gateway.list_warps(commandSender);
		}
		
		return false;
	}

}
