// Stand-in for Bukkit's scheduler: a task runs once the server has ticked past its delay.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;

	/**
	 * Scheduling the same Runnable again replaces its first run here; Bukkit runs it twice.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { tasks.put(task, now + delay); }

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			List<Runnable> due = new ArrayList<>();
			tasks.entrySet().removeIf(task -> task.getValue() <= now && due.add(task.getKey()));
			due.forEach(Runnable::run);
		}
	}
}
