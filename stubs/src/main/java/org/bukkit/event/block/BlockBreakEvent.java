// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

/**
 * No player, unlike Bukkit's.
 */
public class BlockBreakEvent extends BlockEvent implements Cancellable {

	public BlockBreakEvent(Block theBlock) {
		super(theBlock);
	}
}
