// Stand-in for the Bukkit 1.8.8 API: damage made of modifiers; the final damage is their sum.
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {

	public enum DamageModifier {
		BASE, HARD_HAT, BLOCKING, ARMOR, RESISTANCE, MAGIC, ABSORPTION
	}

	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE, FALL, LAVA
	}

	private final DamageCause cause;
	private final Map<DamageModifier, Double> modifiers = new EnumMap<>(DamageModifier.class);

	/** A human gets the modifiers a 1.8.8 server gives it (all but HARD_HAT), others BASE alone. */
	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee);
		this.cause = cause;
		modifiers.put(DamageModifier.BASE, damage);
		if (damagee instanceof HumanEntity) {
			for (DamageModifier m : new DamageModifier[] {DamageModifier.BLOCKING, DamageModifier.ARMOR,
					DamageModifier.RESISTANCE, DamageModifier.MAGIC, DamageModifier.ABSORPTION}) {
				modifiers.put(m, 0.0);
			}
		}
	}

	public DamageCause getCause() {
		return cause;
	}

	/** Throws UnsupportedOperationException for a modifier the event lacks. */
	public double getDamage(DamageModifier type) {
		if (!modifiers.containsKey(type)) {
			throw new UnsupportedOperationException(type + " is not applicable to " + getEntity());
		}
		return modifiers.get(type);
	}

	/** Throws UnsupportedOperationException for a modifier the event lacks. */
	public void setDamage(DamageModifier type, double damage) {
		if (!modifiers.containsKey(type)) {
			throw new UnsupportedOperationException(type + " is not applicable to " + getEntity());
		}
		modifiers.put(type, damage);
	}

	public double getFinalDamage() {
		double sum = 0;
		for (double d : modifiers.values()) {
			sum += d;
		}
		return sum;
	}
}
