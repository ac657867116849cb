/*
 * Supplies the experience orb pickup and wither death sounds, returned directly as constants from
 * the Bukkit Sound enum.
 */
package io.github.telmetia.uhcrun.versions.v1_13_R1;

import io.github.telmetia.uhcrun.versions.interfaces.INMSSound;

import org.bukkit.Sound;

public class NMSSound implements INMSSound {

	@Override
	public Sound getOrbPickupSound() {
		return Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
	}

	@Override
	public Sound getWitherDeathSound() {
		return Sound.ENTITY_WITHER_DEATH;
	}

}
