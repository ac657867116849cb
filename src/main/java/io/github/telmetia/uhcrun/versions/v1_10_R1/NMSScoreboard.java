/*
 * Scoreboard helpers that look up an entry's team straight from the scoreboard and colour a team
 * by making the colour's formatting code its prefix.
 */
package io.github.telmetia.uhcrun.versions.v1_10_R1;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

	@Override
	public Team getEntryTeam(Scoreboard scoreboard, String entry) {
		return scoreboard.getEntryTeam(entry);
	}
	
	@Override
	public void setTeamColour(Team team, ChatColor colour) {
		team.setPrefix(colour.toString());
	}

}
