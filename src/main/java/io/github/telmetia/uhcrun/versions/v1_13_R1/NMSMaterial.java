/*
 * Turns legacy numeric block and item IDs into Material values, and sorts materials into logs,
 * leaves or wool, giving wool a colour name. The lookup table is built once per instance and is
 * only read after that, while the other methods are stateless comparisons. isMaterialWool and
 * getWoolColour list the same twelve wool types, so getWoolColour returns a name exactly when
 * isMaterialWool is true for the stack's type.
 */
package io.github.telmetia.uhcrun.versions.v1_13_R1;

import io.github.telmetia.uhcrun.versions.interfaces.INMSMaterial;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class NMSMaterial implements INMSMaterial {
	/*
	 * Maps legacy numeric IDs to their materials
	 */
	private final HashMap<Integer, Material> idToMaterial = new HashMap<Integer, Material>() {
		// The table is an anonymous HashMap subclass filled by its instance initializer, and
		// because HashMap is Serializable the subclass declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			put(0, Material.AIR);
			put(2, Material.LEGACY_GRASS);
			put(3, Material.LEGACY_DIRT);
			put(9, Material.LEGACY_STATIONARY_WATER);
			put(11, Material.LEGACY_STATIONARY_LAVA);
			put(17, Material.LEGACY_LOG);
			put(18, Material.LEGACY_LEAVES);
			// Entries mix LEGACY_ constants with current names such as TALL_GRASS and
			// SPRUCE_PLANKS, so callers get whichever form is listed here.
			put(31, Material.TALL_GRASS);
			put(35, Material.LEGACY_WOOL);
			put(37, Material.LEGACY_YELLOW_FLOWER);
			put(38, Material.LEGACY_RED_ROSE);
			put(43, Material.LEGACY_NETHER_BRICK);
			put(44, Material.NETHER_BRICK_SLAB);
			put(52, Material.SPAWNER);
			put(54, Material.LEGACY_CHEST);
			put(87, Material.LEGACY_NETHERRACK);
			put(88, Material.LEGACY_SOUL_SAND);
			put(89, Material.LEGACY_GLOWSTONE);
			put(96, Material.LEGACY_TRAP_DOOR);
			put(112, Material.LEGACY_NETHER_BRICK);
			put(113, Material.LEGACY_NETHER_FENCE);
			put(114, Material.LEGACY_NETHER_BRICK_STAIRS);
			put(115, Material.LEGACY_NETHER_WARTS);
			put(125, Material.SPRUCE_PLANKS);
			put(126, Material.SPRUCE_SLAB);
			put(134, Material.SPRUCE_STAIRS);
			put(153, Material.LEGACY_QUARTZ_ORE);
			put(188, Material.SPRUCE_FENCE);
			put(268, Material.WOODEN_SWORD);
			put(269, Material.WOODEN_SHOVEL);
			put(270, Material.WOODEN_PICKAXE);
			put(271, Material.WOODEN_AXE);
			put(290, Material.WOODEN_HOE);
			put(273, Material.STONE_SHOVEL);
			put(289, Material.GUNPOWDER);
			put(320, Material.COOKED_PORKCHOP);
			put(350, Material.COOKED_COD);
			put(372, Material.NETHER_WART);
			put(417, Material.IRON_HORSE_ARMOR);
			put(418, Material.GOLDEN_HORSE_ARMOR);
			put(419, Material.DIAMOND_HORSE_ARMOR);
		}
	};
	
	// Unknown IDs give AIR
	@Override
	public Material getMaterialFromId(int id) {
		// Example: id 17 returns LEGACY_LOG, while id 1 is not a key and falls through to AIR, the
		// same value key 0 holds, so callers cannot tell an unknown ID from 0.
		if (idToMaterial.containsKey(id))
			return idToMaterial.get(id);
		return Material.AIR;
	}
	
	@Override
	public boolean isMaterialALog(Material material) {
		// Matches only the six plain log types and their six stripped variants, twelve in all; any
		// other material, null included, passes every inequality and returns false.
		if (material != Material.ACACIA_LOG && material != Material.BIRCH_LOG && material != Material.DARK_OAK_LOG
				&& material != Material.JUNGLE_LOG && material != Material.OAK_LOG && material != Material.SPRUCE_LOG
				&& material != Material.STRIPPED_ACACIA_LOG && material != Material.STRIPPED_BIRCH_LOG
				&& material != Material.STRIPPED_DARK_OAK_LOG && material != Material.STRIPPED_JUNGLE_LOG
				&& material != Material.STRIPPED_OAK_LOG && material != Material.STRIPPED_SPRUCE_LOG) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isMaterialALeaf(Material material) {
		// Only the six leaf types listed count; everything else, null included, returns false.
		if (material != Material.ACACIA_LEAVES && material != Material.BIRCH_LEAVES
				&& material != Material.DARK_OAK_LEAVES && material != Material.JUNGLE_LEAVES
				&& material != Material.OAK_LEAVES && material != Material.SPRUCE_LEAVES) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isMaterialWool(Material material) {
		// A switch on a null enum throws NullPointerException, so unlike the log and leaf checks
		// this method needs a non-null material.
		switch (material) {
		case RED_WOOL:
		case LIGHT_BLUE_WOOL:
		case BLACK_WOOL:
		case WHITE_WOOL:
		case BLUE_WOOL:
		case CYAN_WOOL:
		case PURPLE_WOOL:
		case PINK_WOOL:
		case GRAY_WOOL:
		case GREEN_WOOL:
		case ORANGE_WOOL:
		case YELLOW_WOOL:
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public String getWoolColour(ItemStack woolStack) {
		// Any type outside the twelve listed cases, including non-wool items, yields null, so
		// callers should check isMaterialWool first or handle null.
		switch (woolStack.getType()) {
		case RED_WOOL:
			return "Red";
		case LIGHT_BLUE_WOOL:
			return "Light blue";
		case BLACK_WOOL:
			return "Black";
		case WHITE_WOOL:
			return "White";
		case BLUE_WOOL:
			return "Blue";
		case CYAN_WOOL:
			return "Cyan";
		case PURPLE_WOOL:
			return "Purple";
		case PINK_WOOL:
			return "Pink";
		case GRAY_WOOL:
			return "Gray";
		case GREEN_WOOL:
			return "Green";
		case ORANGE_WOOL:
			return "Orange";
		case YELLOW_WOOL:
			return "Yellow";
		default:
			return null;
		}
	}
}
