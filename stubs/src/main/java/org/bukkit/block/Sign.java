// Stand-in for the Bukkit 1.8.8 API: a sign's state; its lines are written by update().
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines = {"", "", "", ""};

	public Sign(Block block) {
		super(block);
		Object tile = block.getWorld().getTile(block.getX(), block.getY(), block.getZ());
		if (tile instanceof String[]) {
			System.arraycopy((String[]) tile, 0, lines, 0, 4);
		}
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	protected void writeTile() {
		getWorld().setTile(getX(), getY(), getZ(), lines.clone());
	}
}
