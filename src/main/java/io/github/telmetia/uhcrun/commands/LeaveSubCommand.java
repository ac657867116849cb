/*
 * Player-only subcommand that takes the sender out of the game world and returns them to the
 * configured spawn or, with BungeeCord support on, to another server. It does nothing unless the
 * sender is in the game world, and it refuses once the game has ended. During a started game it
 * drops the player from the player set, records them in the quit map, updates the players-left and
 * teams-left scoreboard lines, and announces an elimination if they were their team's last member.
 * Afterwards it resets team membership, scoreboard, game mode, inventory, armour, effects and
 * experience.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.game.GameState;
import io.github.telmetia.uhcrun.game.TeamInventory;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Team;

/**
 * this is to leave a game
 */
public class LeaveSubCommand extends ASubCommand {

    @Override
    public String getCommandDescription() {

        return "leave : " + "Leaves the UHCRun world";

    }

    @Override
    public String getPermission() {

        return "uhcrun.leave";

    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        final Player player = (Player) sender;

        // Senders outside the game world get no reply and nothing about them is reset.
        if (GameManager.getGameManager().getWorld() != null && player.getWorld() == GameManager.getGameManager().getWorld()) {

            if (GameManager.getGameManager().getGameState() == GameState.ENDED) {

                player.sendMessage(Lang.GAME_GAMEFINISHED);
                return;

            }

            // The counters change only for someone in the player set of a running game; anyone
            // else skips straight to the reset steps.
            if (GameManager.getGameManager().getStarted() && GameManager.getGameManager().getPlayers().contains(player.getUniqueId())) {

                GameManager.getGameManager().getPlayers().remove(player.getUniqueId());

                // The scoreboard line text contains the count, so the old line is removed and a
                // new one is added. For example, with 5 left, the "5" line is reset, the count
                // becomes 4, and the "4" line is added at score 1.
                GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()));

                GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);

                GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()), 1);

                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {

                    if (worldPlayer != player) {

                        worldPlayer.sendMessage(Lang.GAME_QUIT.replace("%player%", player.getDisplayName()));

                    }

                }

                // The display name is kept under the player's UUID in the quit map.
                GameManager.getGameManager().getQuit().put(player.getUniqueId(), player.getDisplayName());

                final Team quitTeam = GameManager.getGameManager().getEntryTeam(player.getName());

                // The player is still an entry of the team here, because removal happens further
                // down, so a size of 1 means they were its last member.
                if (quitTeam != null && quitTeam.getSize() == 1) {

                    GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()));

                    GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);

                    // The teams-left line gets score 0 against score 1 for players-left, keeping
                    // the two lines in a fixed order.
                    GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()), 0);

                    GameManager.getGameManager().removeTeam(quitTeam.getName());

                    // The team label is built while the player's team entry still exists.
                    final String team = GameManager.getGameManager().getTeamPlayerPrefix(player.getName()) + quitTeam.getDisplayName();

                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {

                        // This loop does not skip the leaving player, who is still in the world,
                        // so they see the elimination message too.
                        worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));

                    }

                }

            }

            // This step runs whether or not the game has started, so a player who only joined a
            // team before the start is also taken off it; the team is looked up again because the
            // earlier lookup exists only inside the started branch.
            if (GameManager.getGameManager().getScoreboardManager().getMainBoard() != null && GameManager.getGameManager().getEntryTeam(player.getName()) != null) {

                GameManager.getGameManager().getEntryTeam(player.getName()).removeEntry(player.getName());

            }

            // TeamInventory is refreshed after the membership change, and only once the main board
            // exists.
            if (GameManager.getGameManager().getScoreboardManager().getMainBoard() != null) {

                TeamInventory.updateTeamInventory();

            }

            // Giving the player a fresh scoreboard detaches them from the game's board.
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
            player.setGameMode(GameMode.SURVIVAL);
            player.getInventory().clear();
            player.getInventory().setArmorContents(null);

            for (PotionEffect effect : player.getActivePotionEffects()) {

                player.removePotionEffect(effect.getType());

            }

            player.setExp(0);
            player.setLevel(0);

            // With BungeeCord support off, the spawn world name and coordinates are read from the
            // config.
            if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {

                player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));

            } else {

                GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);

            }

        }

    }

}
