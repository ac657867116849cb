// Stand-in for the Bukkit 1.8.8 API: the entity kinds the project and the console use.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, PLAYER, PIG, COW, CHICKEN, SHEEP, RABBIT, MUSHROOM_COW, HORSE, WOLF, ZOMBIE, SKELETON,
	CREEPER, SPIDER, ENDERMAN, BLAZE
}
