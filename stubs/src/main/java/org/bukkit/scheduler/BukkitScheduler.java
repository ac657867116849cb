// Stand-in for the Bukkit 1.8.8 API: tasks run on virtual ticks, which only the server's tick()
// moves on. A delay of 0 or 1 means the next tick. Asynchronous tasks run on threads of their own,
// which the server waits for before each tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Logger logger;
	private final List<BukkitTask> tasks = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	private synchronized BukkitTask add(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, Math.max(1, period));
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1).id;
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		BukkitTask t;
		synchronized (this) {
			t = new BukkitTask(nextId++, plugin, task, currentTick, -1);
		}
		BukkitTask running = t;
		Thread thread = new Thread(() -> run(running), "Async task #" + t.id);
		thread.setDaemon(true);
		synchronized (threads) {
			threads.add(thread);
		}
		thread.start();
		return t;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (BukkitTask t : tasks) {
			if (t.owner == plugin) {
				t.cancel();
			}
		}
	}

	/** Stand-in: waits until no asynchronous task is running any more. */
	public void joinAsync() {
		while (true) {
			Thread next;
			synchronized (threads) {
				if (threads.isEmpty()) {
					return;
				}
				next = threads.remove(0);
			}
			try {
				next.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** Stand-in: one tick; runs the tasks due, in the order they were scheduled. */
	public void tick() {
		List<BukkitTask> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (BukkitTask t : tasks) {
				if (t.nextRun <= currentTick) {
					due.add(t);
				}
			}
		}
		due.sort(Comparator.comparingLong((BukkitTask t) -> t.nextRun).thenComparingInt(t -> t.id));
		for (BukkitTask t : due) {
			if (t.cancelled || !t.owner.isEnabled()) {
				continue;
			}
			run(t);
			if (t.period > 0) {
				t.nextRun = currentTick + t.period;
			} else {
				t.cancelled = true;
			}
		}
		synchronized (this) {
			tasks.removeIf(t -> t.cancelled);
		}
	}

	private void run(BukkitTask t) {
		try {
			t.task.run();
		} catch (Throwable e) {
			logger.log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getDescription().getFullName() + " generated an exception", e);
			e.printStackTrace();
		}
	}
}
