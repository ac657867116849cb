/*
 * Resolves numeric ids to Bukkit materials, classifies materials as logs, leaves or wool, and
 * names a wool stack's dye colour. getMaterialFromId reads a lookup table built at construction.
 * The checks compare enum constants directly. No state changes afterwards, so calls need no
 * particular order.
 */
package io.github.telmetia.uhcrun.versions.v1_9_R2;

import io.github.telmetia.uhcrun.versions.interfaces.INMSMaterial;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Wool;

public class NMSMaterial implements INMSMaterial {

	/**
	 * Filled once by an instance initializer inside an anonymous HashMap subclass. The
	 * serialVersionUID is there because that subclass inherits Serializable.
	 */
	private final HashMap<Integer, Material> idToMaterial = new HashMap<Integer, Material>() {
		private static final long serialVersionUID = 1L;

		{
			put(0, Material.AIR);
			put(2, Material.GRASS);
			put(3, Material.DIRT);
			put(9, Material.STATIONARY_WATER);
			put(11, Material.STATIONARY_LAVA);
			put(17, Material.LOG);
			put(18, Material.LEAVES);
			put(31, Material.LONG_GRASS);
			put(35, Material.WOOL);
			put(37, Material.YELLOW_FLOWER);
			put(38, Material.RED_ROSE);
			put(43, Material.DOUBLE_STEP);
			put(44, Material.STEP);
			put(52, Material.MOB_SPAWNER);
			put(54, Material.CHEST);
			put(87, Material.NETHERRACK);
			put(88, Material.SOUL_SAND);
			put(89, Material.GLOWSTONE);
			put(96, Material.TRAP_DOOR);
			put(112, Material.NETHER_BRICK);
			put(113, Material.NETHER_FENCE);
			put(114, Material.NETHER_BRICK_STAIRS);
			put(115, Material.NETHER_WARTS);
			put(125, Material.WOOD_DOUBLE_STEP);
			put(126, Material.WOOD_STEP);
			put(134, Material.SPRUCE_WOOD_STAIRS);
			put(153, Material.QUARTZ_ORE);
			put(188, Material.SPRUCE_FENCE);
			put(268, Material.WOOD_SWORD);
			put(269, Material.WOOD_SPADE);
			put(270, Material.WOOD_PICKAXE);
			put(271, Material.WOOD_AXE);
			put(290, Material.WOOD_HOE);
			put(273, Material.STONE_SPADE);
			put(289, Material.SULPHUR);
			put(320, Material.GRILLED_PORK);
			put(350, Material.COOKED_FISH);
			put(372, Material.NETHER_STALK);
			put(417, Material.IRON_BARDING);
			put(418, Material.GOLD_BARDING);
			put(419, Material.DIAMOND_BARDING);
		}
	};

	/**
	 * Missing ids fall through to AIR: 3 gives DIRT, but 4 gives AIR. An unknown id is thus
	 * indistinguishable from id 0.
	 */
	@Override
	public Material getMaterialFromId(int id) {
		// Unknown ids fall back to air
		if (idToMaterial.containsKey(id))
			return this.idToMaterial.get(id);
		return Material.AIR;
	}

	@Override
	public boolean isMaterialALog(Material material) {
		// Either LOG or LOG_2 returns true. The leaf check likewise accepts both LEAVES constants.
		if (material == Material.LOG || material == Material.LOG_2)
			return true;
		return false;
	}

	@Override
	public boolean isMaterialALeaf(Material material) {
		if (material == Material.LEAVES || material == Material.LEAVES_2)
			return true;
		return false;
	}

	@Override
	public boolean isMaterialWool(Material material) {
		if (material == Material.WOOL)
			return true;
		return false;
	}

	@Override
	public String getWoolColour(ItemStack woolStack) {
		// Suppression covers the deprecated getData. The cast fails with ClassCastException for
		// non-Wool data, so callers should confirm the stack with isMaterialWool first.
		@SuppressWarnings("deprecation")
		Wool wool = (Wool) woolStack.getData();

		// Get wool colour
		switch (wool.getColor()) {
		case RED:
			return "Red";
		case LIGHT_BLUE:
			return "Light blue";
		case BLACK:
			return "Black";
		case WHITE:
			return "White";
		case BLUE:
			return "Blue";
		case CYAN:
			return "Cyan";
		case PURPLE:
			return "Purple";
		case PINK:
			return "Pink";
		case GRAY:
			return "Gray";
		case GREEN:
			return "Green";
		case ORANGE:
			return "Orange";
		case YELLOW:
			return "Yellow";
		default:
			// Dye colours not listed, such as MAGENTA or BROWN, give null rather than a name.
			return null;
		}
	}

}
