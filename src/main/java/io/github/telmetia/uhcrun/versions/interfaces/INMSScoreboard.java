package io.github.telmetia.uhcrun.versions.interfaces;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Team lookup and colouring routed per server version, so callers avoid version-specific calls.
 */
public interface INMSScoreboard {
	
	Team getEntryTeam(Scoreboard scoreboard, String entry);
	
	void setTeamColour(Team team, ChatColor colour);
	
	/**
	 * Shows the scores of a health objective as hearts rather than numbers.
	 */
	void renderHealthAsHearts(Objective objective);
	
}
