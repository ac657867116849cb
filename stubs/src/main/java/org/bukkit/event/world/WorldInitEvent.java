// Stand-in for the Bukkit 1.8.8 API: fired once a new world is registered with the server.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public class WorldInitEvent extends Event {

	private final World world;

	public WorldInitEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
