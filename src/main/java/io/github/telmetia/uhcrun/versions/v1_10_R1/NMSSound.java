/*
 * Returns fixed Sound constants for the experience orb pickup and the wither death, keeping no
 * state.
 */
package io.github.telmetia.uhcrun.versions.v1_10_R1;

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
