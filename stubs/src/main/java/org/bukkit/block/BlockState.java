// Stand-in for Bukkit's BlockState: a copy of a block.
package org.bukkit.block;

/**
 * Empty here; Bukkit's BlockState carries type, position and update().
 */
public class BlockState {
}
