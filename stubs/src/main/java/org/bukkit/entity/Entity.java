// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	UUID getUniqueId();

	EntityDamageEvent getLastDamageCause();
}
