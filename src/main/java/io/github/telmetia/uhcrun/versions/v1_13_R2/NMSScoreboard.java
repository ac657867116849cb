/*
 * Delegates straight to Bukkit's Scoreboard and Team methods, both to find the team an entry
 * belongs to and to apply a team colour, keeping no state of its own.
 */
package io.github.telmetia.uhcrun.versions.v1_13_R2;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

	@Override
	public Team getEntryTeam(Scoreboard board, String entry) {
		return board.getEntryTeam(entry);
	}
	
	@Override
	public void setTeamColour(Team team, ChatColor colour) {
		team.setColor(colour);
	}
}
