// Stand-in for Bukkit's Action: the click that LimeWarp handles.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
