// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {

	private final Material bucket;

	/**
	 * Bukkit's also takes block, face, item.
	 */
	public PlayerBucketEmptyEvent(Player who, Material bucket) {
		super(who);
		this.bucket = bucket;
	}

	public Material getBucket() {
		return bucket;
	}
}
