// Stand-in for a Bukkit world: its name and the blocks that something was placed on.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public Block blockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, Block::new); }
}
