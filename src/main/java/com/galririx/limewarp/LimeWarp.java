/*
 * Plugin entry point that owns the shared Gateway and Commander, which reach each other through
 * its public fields. onEnable wires the four commands and the sign listener and then loads warps;
 * onDisable saves them.
 */
package com.galririx.limewarp;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class LimeWarp extends JavaPlugin{
	public Gateway gateway;
	public Commander commander;
	public Logger logger;
	public final static String version = "0.1-a";
	public String folder;
	
	public LimeWarp() {
		// Set again in onEnable. Gateway reads it only when loading or saving.
		folder = getDataFolder() + File.separator;
		gateway = new Gateway(this);
		commander = new Commander(this);
	}
	
	@Override public void onEnable() {
		logger = getLogger();
		folder = getDataFolder() + File.separator;
		
		logger.info("LimeWarp says hello!");
		
		getCommand("warp").setExecutor(commander);
		getCommand("warps").setExecutor(commander);
		getCommand("setwarp").setExecutor(commander);
		getCommand("delwarp").setExecutor(commander);

		getServer().getPluginManager().registerEvents(new EventListener(this), this);
		
		gateway.initialize();
	}
	
	@Override public void onDisable() {
		logger.info("LimeWarp says goodbye!");
		gateway.destroy();
	}
}
