// Stand-in for the Bukkit 1.8.8 API: dye colours with their wool data values.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN,
	GREEN, RED, BLACK;

	public byte getWoolData() {
		return (byte) ordinal();
	}

	public static DyeColor getByWoolData(byte data) {
		return data >= 0 && data < 16 ? values()[data] : null;
	}
}
