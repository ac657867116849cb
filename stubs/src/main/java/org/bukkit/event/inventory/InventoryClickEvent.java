// Stand-in for the Bukkit 1.8.8 API: a click on a slot of the open view (raw slots below the top
// inventory's size are in it, the rest in the player's inventory).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.click = click;
	}

	/** The top inventory of the view. */
	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public ClickType getClick() {
		return click;
	}

	private Inventory clicked() {
		return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
	}

	private int slot() {
		int top = view.getTopInventory().getSize();
		return rawSlot < top ? rawSlot : rawSlot - top;
	}

	public ItemStack getCurrentItem() {
		return clicked().getItem(slot());
	}

	public void setCurrentItem(ItemStack item) {
		clicked().setItem(slot(), item);
	}
}
