// Stand-in for the Bukkit 1.8.8 API: only the sounds the project plays.
package org.bukkit;

public enum Sound {
	ORB_PICKUP, WITHER_DEATH
}
