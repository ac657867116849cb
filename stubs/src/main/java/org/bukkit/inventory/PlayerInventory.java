// Stand-in for the Bukkit 1.8.8 API: 36 slots (0-8 the hotbar), armour and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	public PlayerInventory(HumanEntity owner) {
		super(owner, 36, "container.inventory", InventoryType.PLAYER);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	/** Null empties every armour slot. */
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			armor[i] = items == null || i >= items.length || items[i] == null ? null : items[i].clone();
		}
	}

	/** Never null: an empty hand is a stack of air. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldSlot = slot;
	}
}
