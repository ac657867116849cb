// Stand-in for the Bukkit 1.8.8 API: the lines a player wrote on a placed sign.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class SignChangeEvent extends BlockEvent implements Cancellable {

	private final String[] lines;

	public SignChangeEvent(Block theBlock, String[] theLines) {
		super(theBlock);
		this.lines = theLines;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
