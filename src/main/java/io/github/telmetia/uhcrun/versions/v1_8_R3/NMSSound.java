/*
 * Supplies the Sound constants for the orb-pickup and wither-death cues.
 */
package io.github.telmetia.uhcrun.versions.v1_8_R3;

import io.github.telmetia.uhcrun.versions.interfaces.INMSSound;

import org.bukkit.Sound;

public class NMSSound implements INMSSound {

    @Override
    public Sound getOrbPickupSound() {
        return Sound.ORB_PICKUP;
    }

    @Override
    public Sound getWitherDeathSound() {
        return Sound.WITHER_DEATH;
    }
}
