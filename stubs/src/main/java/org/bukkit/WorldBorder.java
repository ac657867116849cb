// Stand-in for the Bukkit 1.8.8 API: a world border whose size can shrink over game time.
package org.bukkit;

public class WorldBorder {

	private double size = 60000000;
	private double target = size;
	private long ticksLeft;
	private double centerX;
	private double centerZ;
	private double damageAmount = 0.2;
	private int warningTime = 15;

	public double getSize() {
		return size;
	}

	public void setSize(double newSize) {
		size = newSize;
		target = newSize;
		ticksLeft = 0;
	}

	/** Moves linearly to the new size over the given seconds of game time. */
	public void setSize(double newSize, long seconds) {
		target = newSize;
		ticksLeft = seconds * 20;
		if (ticksLeft <= 0) {
			setSize(newSize);
		}
	}

	/** One game tick; called by the world. */
	void tick() {
		if (ticksLeft > 0) {
			size += (target - size) / ticksLeft--;
		}
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public void setDamageAmount(double damage) {
		damageAmount = damage;
	}

	public void setWarningTime(int seconds) {
		warningTime = seconds;
	}
}
