// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.event.inventory;

/**
 * Holds six of Bukkit's kinds, same sizes.
 */
public enum InventoryType {
	CHEST(27, "Chest"), WORKBENCH(10, "Crafting"), CRAFTING(5, "Crafting"), BREWING(4, "Brewing"),
	PLAYER(36, "Player"), HOPPER(5, "Item Hopper");

	private final int size;
	private final String title;

	InventoryType(int size, String title) {
		this.size = size;
		this.title = title;
	}

	public int getDefaultSize() {
		return size;
	}

	public String getDefaultTitle() {
		return title;
	}
}
