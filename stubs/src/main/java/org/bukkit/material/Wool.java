// Stand-in for the Bukkit 1.8.8 API: wool, whose data value is its colour.
package org.bukkit.material;

import org.bukkit.DyeColor;

public class Wool extends MaterialData {

	public Wool(byte data) {
		super(data);
	}

	public DyeColor getColor() {
		return DyeColor.getByWoolData(getData());
	}
}
