// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

	private final Scoreboard board;
	private String displayName;
	final Map<String, Integer> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		this.displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** Takes the slot from the objective that had it. */
	public void setDisplaySlot(DisplaySlot slot) {
		board.slots.values().remove(this);
		board.slots.put(slot, this);
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	/** Stand-in helper (not Bukkit API): the set scores by entry, for the console's sidebar. */
	public Map<String, Integer> getScoresByEntry() {
		return new LinkedHashMap<>(scores);
	}
}
