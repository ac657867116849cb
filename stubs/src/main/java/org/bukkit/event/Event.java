// Stand-in for the Bukkit 1.8.8 API: the base of all events. The server honours the cancelled flag
// only for events that are Cancellable.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
