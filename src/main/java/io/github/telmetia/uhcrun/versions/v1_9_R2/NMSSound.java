/*
 * Supplies fixed Sound constants for experience-orb pickup and wither death under this version's
 * enum names.
 */
package io.github.telmetia.uhcrun.versions.v1_9_R2;

import io.github.telmetia.uhcrun.versions.interfaces.INMSSound;

import org.bukkit.Sound;

public class NMSSound implements INMSSound {

	@Override
	public Sound getOrbPickupSound()
	{
		return Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
	}

	@Override
	public Sound getWitherDeathSound()
	{
		return Sound.ENTITY_WITHER_DEATH;
	}
	
	

}
