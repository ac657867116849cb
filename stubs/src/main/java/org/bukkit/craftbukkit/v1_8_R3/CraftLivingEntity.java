// Stand-in for the Spigot 1.8.8 server: health, killer and potion effects that run out with ticks.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {

	/** A mob the console kills (see the mob verb); farm animals are Animals. */
	public static class CraftAnimals extends CraftLivingEntity implements Animals {

		public CraftAnimals(Location location) {
			super(location, UUID.randomUUID());
		}
	}

	protected double health = 20;
	protected Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public CraftLivingEntity(Location location, UUID uuid) {
		super(location, uuid);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double value) {
		if (value < 0 || value > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + " (" + value + ")");
		}
		health = value;
	}

	public double getMaxHealth() {
		return 20;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	/** Without force, an effect of the same type already running stays. */
	@Override
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (effects.containsKey(effect.getType()) && !force) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/** One game tick: effects count down and run out. */
	public void tick() {
		for (PotionEffect e : new ArrayList<>(effects.values())) {
			if (e.getDuration() <= 1) {
				effects.remove(e.getType());
			} else {
				effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
			}
		}
	}
}
