// Stand-in for the Bukkit 1.8.8 API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A plain class built with new here, where Bukkit's ItemMeta is an interface obtained from the
 * item factory or a stack.
 */
public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) o).displayName)
				&& Objects.equals(hasLore() ? lore : null, ((ItemMeta) o).hasLore() ? ((ItemMeta) o).lore : null);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(displayName);
	}
}
