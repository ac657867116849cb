// Stand-in for the Bukkit 1.8.8 API: slots of item stacks; equal only to itself.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final ItemStack[] items;
	private final InventoryHolder holder;
	private final String title;
	private final InventoryType type;

	public Inventory(InventoryHolder holder, int size, String title, InventoryType type) {
		this.items = new ItemStack[size];
		this.holder = holder;
		this.title = title;
		this.type = type;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	/** The stack in the slot itself (changes to it show in the inventory), or null. */
	public ItemStack getItem(int index) {
		return items[index];
	}

	/** Stores a copy; null or air empties the slot. */
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	/** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < stacks.length; n++) {
			ItemStack stack = stacks[n];
			int amount = stack.getAmount();
			int max = stack.getType().getMaxStackSize();
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < items.length && amount > 0; i++) {
					boolean fits = pass == 0 ? items[i] != null && items[i].isSimilar(stack) : items[i] == null;
					if (fits) {
						int have = items[i] == null ? 0 : items[i].getAmount();
						int moved = Math.max(0, Math.min(amount, max - have));
						if (items[i] == null) {
							items[i] = stack.clone();
						}
						items[i].setAmount(have + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = stack.clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}
}
