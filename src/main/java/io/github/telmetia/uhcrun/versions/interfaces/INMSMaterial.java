/*
 * Material helpers that vary by server version: they map a numeric id to a Material, classify
 * logs, leaves and wool, and name a wool stack's colour.
 */
package io.github.telmetia.uhcrun.versions.interfaces;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public interface INMSMaterial {

	public Material getMaterialFromId(int id); 
	
	public boolean isMaterialALog(Material material);
	
	public boolean isMaterialALeaf(Material material);
	
	public boolean isMaterialWool(Material material);
	
	public String getWoolColour(ItemStack itemStack);
	
}
