// Stand-in for the Bukkit 1.8.8 API: a world's name and seed (random unless set).
package org.bukkit;

import java.util.Random;

public class WorldCreator {

	private final String name;
	private long seed = new Random().nextLong();

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator seed(long seed) {
		this.seed = seed;
		return this;
	}

	public long seed() {
		return seed;
	}
}
