// Stand-in for Bukkit's JavaPlugin: its server, data folder, logger and commands are there from
// its constructor on.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final Server server = Bukkit.server;
	private final String name = server.loading;

	public Server getServer() { return server; }
	public File getDataFolder() { return new File(server.folder, "plugins" + File.separator + name); }
	public Logger getLogger() { return Logger.getLogger(name); }
	public PluginCommand getCommand(String name) { return server.commands.get(name); }
	public void onEnable() {}
	public void onDisable() {}
}
