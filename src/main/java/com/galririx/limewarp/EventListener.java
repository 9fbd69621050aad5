/*
 * Turns signs into warp buttons. A sign written with "[warp]" or "[limewarp]" on its first line
 * has all four lines rewritten, with the second kept as the warp name, green if the warp exists
 * and red if not. Right-clicking a sign whose first line reads "[warp]" warps the player through
 * Gateway and recolors the name by the result.
 */
package com.galririx.limewarp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class EventListener implements Listener{
	private LimeWarp limeWarp;

	public EventListener(LimeWarp limeWarp) {
		this.limeWarp = limeWarp;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock().getState() instanceof Sign) {
				Player player = event.getPlayer();
				Sign sign =  (Sign)event.getClickedBlock().getState();
				
				if (equal(sign.getLine(0), "[warp]")) {
					String warp_name = ChatColor.stripColor(sign.getLine(1));
					
					// properReturn is true, so an unknown warp returns false and the name turns
					// red.
					boolean warp_successful = limeWarp.gateway.warp(player, warp_name, true);
					ChatColor prefix;
					if (warp_successful == false) {
						prefix = ChatColor.RED;
					}
					else {
						prefix = ChatColor.GREEN;
					}
					
					String new_line = prefix + "" + ChatColor.BOLD + warp_name;
					// The sign is written only when the color changed, so clicks on an up-to-date
					// sign skip Sign.update.
					if (sign.getLine(1).equals(new_line) == false) {
						sign.setLine(1, new_line);
						sign.update();
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onSignCreate(SignChangeEvent event) {
		Player player = event.getPlayer();
	
		if (equal(event.getLine(0), "[warp]") || equal(event.getLine(0), "[limewarp]")) {
			String warp_name = ChatColor.stripColor(event.getLine(1));
			
			boolean warp_exists = false;
			boolean name_cut_off = false;
			
			// A 14-character name is cut to its first 11. For a cut name, the missing-warp message
			// below is not sent, only the cut-off notice.
			if (warp_name.length() > Gateway.max_name_length) {
				player.sendMessage(ChatColor.RED + "Warp names exceeding " + ChatColor.WHITE + Gateway.max_name_length + ChatColor.RED + " characters will be cut off");
				warp_name = warp_name.substring(0, Gateway.max_name_length);
				name_cut_off = true;
			}
			
			//Format all four lines of the sign
			for (int line = 0; line < 4; line++) {
				String text;
				switch (line) {
					case 0:
						text = ChatColor.GRAY + "[warp]";
						break;
					case 1:
						if (limeWarp.gateway.warp_exists(warp_name) == false) {
							if (name_cut_off == false) {
								player.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + warp_name + ChatColor.RED + " does not exist");
							}
							text = "" + ChatColor.RED;
							
						}
						else {
							text = "" + ChatColor.GREEN;
							warp_exists = true;
						}
						text += "" + ChatColor.BOLD + warp_name;
						break;
					default:
						// ChatColor's string form is two characters, so the gray prefix is added
						// only below 13: a 12-character line becomes 14 long, while a 13-character
						// one stays plain.
						if (event.getLine(line).length() < 15 - (ChatColor.DARK_GRAY + "").length()) {
							text = ChatColor.DARK_GRAY + event.getLine(line);
						}
						else {	
							text = event.getLine(line);
						}
				}
				
				event.setLine(line, text);
			}
			
			if (warp_exists) {
				player.sendMessage(ChatColor.GREEN + "Sign successfully linked to warp " + ChatColor.WHITE + warp_name);
			}
		}
	}
	
	public boolean equal(String string1, String string2) {
		// Colors are stripped from both sides and case is ignored, so a gray "[WARP]" matches
		// "[warp]".
		return ChatColor.stripColor(string1).equalsIgnoreCase(ChatColor.stripColor(string2));
	}
}
