// Stand-in for the Bukkit 1.8.8 API: a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's BukkitTask is an interface that also offers getTaskId and getOwner.
 */
public class BukkitTask {

	final int id;
	final Plugin owner;
	final Runnable task;
	final long period;
	long nextRun;
	volatile boolean cancelled;

	BukkitTask(int id, Plugin owner, Runnable task, long nextRun, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.nextRun = nextRun;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}
}
