package io.github.telmetia.uhcrun.versions.v1_8_R3;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

    @Override
    public Team getEntryTeam(Scoreboard board, String entry) {
        // Looks up the team by entry string directly, with no scan over players.
        return board.getEntryTeam(entry);
    }

    @Override
    public void setTeamColour(Team team, ChatColor colour) {
        // Replaces any existing prefix with just the colour code.
        team.setPrefix(colour.toString());
    }

    @Override
    public void renderHealthAsHearts(Objective objective) {
        // In this version an objective on the health criterion is always shown as hearts, and
        // the API has no other render type to set.
    }
}
