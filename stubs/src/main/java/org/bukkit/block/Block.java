// Stand-in for a Bukkit block: a sign where it has lines, else nothing.
package org.bukkit.block;

public class Block {
	private final String position;
	public String[] lines;

	public Block(String position) { this.position = position; }
	public BlockState getState() { return lines == null ? new BlockState() : new Sign(this); }
	/**
	 * Throws where lines is null, unlike a Bukkit block.
	 */
	@Override public String toString() { return "sign at " + position + ": " + String.join("|", lines); }
}
