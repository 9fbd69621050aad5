// Stand-in for Bukkit's ChatColor: the colours LimeWarp uses, as "§" and a code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), AQUA('b'), WHITE('f'), GRAY('7'), DARK_GRAY('8'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) { this.code = code; }
	@Override public String toString() { return "\u00a7" + code; }
	/**
	 * Null throws here, where Bukkit gives null.
	 */
	public static String stripColor(String text) { return text.replaceAll("\u00a7[0-9a-fk-or]", ""); }
}
