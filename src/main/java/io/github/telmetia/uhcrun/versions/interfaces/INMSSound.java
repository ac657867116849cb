/*
 * Supplies the Sound constants for an orb pickup and a wither death.
 */
package io.github.telmetia.uhcrun.versions.interfaces;

import org.bukkit.Sound;

public interface INMSSound {

	Sound getOrbPickupSound();
	
	Sound getWitherDeathSound();
	
}
