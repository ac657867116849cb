// Stand-in for the Bukkit 1.8.8 API: the materials this project, the flat terrain, block drops and
// the console use, with their 1.8 numeric ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), WATER(8), STATIONARY_WATER(9),
	LAVA(10), STATIONARY_LAVA(11), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18),
	GLASS(20), LONG_GRASS(31), WOOL(35), YELLOW_FLOWER(37), RED_ROSE(38), DOUBLE_STEP(43), STEP(44),
	OBSIDIAN(49), MOB_SPAWNER(52), CHEST(54), DIAMOND_ORE(56), WORKBENCH(58), SIGN_POST(63), WALL_SIGN(68),
	NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), TRAP_DOOR(96), NETHER_BRICK(112), NETHER_FENCE(113),
	NETHER_BRICK_STAIRS(114), NETHER_WARTS(115), BREWING_STAND(117), WOOD_DOUBLE_STEP(125), WOOD_STEP(126),
	SPRUCE_WOOD_STAIRS(134), QUARTZ_ORE(153), HOPPER(154), LEAVES_2(161), LOG_2(162), BARRIER(166),
	SPRUCE_FENCE(188),
	FLINT_AND_STEEL(259, 1), ARROW(262), COAL(263), DIAMOND(264),
	WOOD_SWORD(268, 1), WOOD_SPADE(269, 1), WOOD_PICKAXE(270, 1), WOOD_AXE(271, 1), STONE_SWORD(272, 1),
	STONE_SPADE(273, 1), STONE_PICKAXE(274, 1), STONE_AXE(275, 1), DIAMOND_SWORD(276, 1),
	STRING(287), FEATHER(288), SULPHUR(289), WOOD_HOE(290, 1), STONE_HOE(291, 1), PORK(319), GRILLED_PORK(320),
	GOLDEN_APPLE(322), SIGN(323, 16), BUCKET(325, 16), WATER_BUCKET(326, 1), LAVA_BUCKET(327, 1), LEATHER(334),
	GLOWSTONE_DUST(348), RAW_FISH(349), COOKED_FISH(350), BONE(352), RAW_BEEF(363), COOKED_BEEF(364),
	RAW_CHICKEN(365), COOKED_CHICKEN(366), ROTTEN_FLESH(367), BLAZE_ROD(369), NETHER_STALK(372),
	NETHER_STAR(399), RABBIT(411), COOKED_RABBIT(412), RABBIT_HIDE(415), IRON_BARDING(417, 1),
	GOLD_BARDING(418, 1), DIAMOND_BARDING(419, 1), MUTTON(423), COOKED_MUTTON(424);

	private static final Map<Integer, Material> BY_ID = new HashMap<>();

	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
		}
	}

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public static Material getMaterial(int id) {
		return BY_ID.get(id);
	}

	public static Material getMaterial(String name) {
		try {
			return name == null ? null : valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** A name in any case, or a numeric id. */
	public static Material matchMaterial(String name) {
		// Bukkit's matchMaterial also turns spaces into underscores and drops other non-word
		// characters, so "gold ore" matches there but gives null here; a null name throws
		// NullPointerException here, but IllegalArgumentException in Bukkit.
		return name.matches("\\d+") ? getMaterial(Integer.parseInt(name)) : getMaterial(name.toUpperCase(Locale.ROOT));
	}
}
