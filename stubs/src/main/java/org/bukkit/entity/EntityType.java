// Stand-in for the Bukkit 1.8.8 API: the entity kinds the project and the console use.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, PIG, COW, CHICKEN, SHEEP, RABBIT, ZOMBIE, SKELETON, CREEPER, SPIDER, BLAZE
}
