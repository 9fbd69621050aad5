// Stand-in for Bukkit's PluginCommand: a command from plugin.yml, its usage and executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	public final String usage;
	public CommandExecutor executor;

	public PluginCommand(String name, String usage) { super(name); this.usage = usage; }
	/**
	 * A null executor stays null here; Bukkit falls back to the plugin.
	 */
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
