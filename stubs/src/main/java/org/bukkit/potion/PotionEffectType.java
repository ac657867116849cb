// Stand-in for the Bukkit 1.8.8 API: the effect types, one constant each.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {

	private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only five types exist here, so any other name Bukkit knows gives null.
	 */
	public static PotionEffectType getByName(String name) {
		return BY_NAME.get(name.toUpperCase(Locale.ROOT));
	}
}
