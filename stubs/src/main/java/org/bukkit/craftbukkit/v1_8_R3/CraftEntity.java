// Stand-in for the Spigot 1.8.8 server: what every entity has.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;

public abstract class CraftEntity implements Entity {

	protected Location location;
	private final UUID uuid;
	private EntityDamageEvent lastDamageCause;
	protected boolean dead;

	protected CraftEntity(Location location, UUID uuid) {
		this.location = location.clone();
		this.uuid = uuid;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean teleport(Location to) {
		// Always succeeds here; CraftBukkit refuses a dead entity or one carrying a passenger,
		// returning false.
		location = to.clone();
		return true;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	public boolean isDead() {
		return dead;
	}
}
