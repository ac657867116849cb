// Stand-in for the Bukkit 1.8.8 API: the message reaches the recipients left in the set.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {

	private final String message;
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player who, String message, Set<Player> players) {
		super(who);
		this.message = message;
		this.recipients = players;
	}

	public String getMessage() {
		return message;
	}

	/** Filled in with the sender's display name and the message. */
	public String getFormat() {
		return "<%1$s> %2$s";
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
