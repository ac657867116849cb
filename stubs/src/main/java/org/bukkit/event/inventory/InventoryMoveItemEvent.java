// Stand-in for the Bukkit 1.8.8 API: a hopper or the like moving an item between inventories.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, lacks setItem and getInitiator; handlers cannot swap the moved item.
 */
public class InventoryMoveItemEvent extends Event implements Cancellable {

	private final Inventory source;
	private final ItemStack item;
	private final Inventory destination;

	public InventoryMoveItemEvent(Inventory sourceInventory, ItemStack itemStack, Inventory destinationInventory) {
		this.source = sourceInventory;
		this.item = itemStack;
		this.destination = destinationInventory;
	}

	public Inventory getSource() {
		return source;
	}

	public ItemStack getItem() {
		return item.clone();
	}

	public Inventory getDestination() {
		return destination;
	}
}
