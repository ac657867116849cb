/*
 * Drives whole games through GameServer console lines and checks what they print and the live
 * world state. Each test starts a fresh server with config overrides, sends players into the
 * lobby, advances time with tick lines and reads state back with status, block, ping and balance
 * lines. has and hasNot search the text returned by one run, so a check sees only the lines of
 * that run, plus the loading output on a server's first run. Tick counts add up across runs: the
 * countdown titles are over within 1300 ticks and Go! follows within 200 more.
 */
package io.github.telmetia.uhcrun;

import static io.github.telmetia.uhcrun.GameServer.has;
import static io.github.telmetia.uhcrun.GameServer.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

/**
 * The game flow: the game world set-up, lobby admission, the countdown, the init,
 * loading, preparation and PvP phases, the win and the end of the game.
 */
class GameFlowTest {

    /**
     * Captures x, y, z and border size from a status line such as "] world uhcrun at 28.5 141.0
     * 26.5 border 2000.0"; find takes the first match, so the player whose place is wanted has its
     * status first in the output.
     */
    private static final Pattern PLACE = Pattern.compile("\\] world \\S+ at (\\S+) (\\S+) (\\S+) border (\\S+)");

    @Test
    void createsTheGameWorldWithLobbyBorderRulesAndTeamMenu() {
        // Teams.Number 12 sets how many team items the menu checked below must hold.
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.Number: 12")) {
            // The block under the lobby spawn is read straight after loading, before any player
            // joins.
            has(server.run("block 28 140 26 uhcrun"), "WOOL:5");
            World world = Bukkit.getWorld("uhcrun");
            assertEquals(2000, world.getWorldBorder().getSize());
            assertEquals("false", world.getGameRuleValue("naturalRegeneration"));
            assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
            // Spawn is one block above the wool at y 140, which is why players arrive at 28.5
            // 141.0 26.5.
            assertEquals(141, world.getSpawnLocation().getBlockY());
            assertEquals(6000, world.getTime());
            // The plug-in's classes come from the server's own class loader, so they are compared by name.
            assertEquals("[OrePopulator, NetherPopulator]", world.getPopulators().stream().map(p -> p.getClass().getSimpleName()).collect(Collectors.toList()).toString());
            server.lobby("Alice");
            // Slot 4 holds the team selector, so holding it and using it opens the menu that
            // status then prints.
            String menu = server.run("hold Alice 4", "use Alice", "status Alice");
            // Each team is a wool item named "<colour> Team".
            assertEquals(12, menu.split(" Team\"", -1).length - 1, menu);
        }
    }

    @Test
    void admitsPlayersToTheLobbyHealedWithTheTeamSelector() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            // Damage and hunger come before the join so that the full health and food after it
            // show the join healed and fed the player.
            server.run("join Alice", "damage Alice FALL 5", "hunger Alice");
            has(server.run("Alice /uhcrun join", "status Alice"), "Alice has joined the game! (1/12)",
                    "world uhcrun at 28.5 141.0 26.5", "mode SURVIVAL health 20.0 food 20", "4: NETHER_STAR x1 \"Select a team\"");
        }
    }

    @Test
    void randomTeamsGiveNoSelectorAndAFullGameSendsPlayersBack() {
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.Random: true")) {
            server.lobby("Alice");
            // With random teams the selector is not handed out.
            hasNot(server.run("status Alice"), "NETHER_STAR");
        }
        try (GameServer server = GameServer.start("Game.MaxPlayers: 1")) {
            // With a cap of one, Bob is told the game is full and his status still shows the main
            // world.
            has(server.lobby("Alice", "Bob") + server.run("status Bob"), "[to Bob] [UHCRun] UHCRun is full!", "[status Bob] world world");
        }
    }

    @Test
    void countdownStartsAtPlayersRequiredAndStopsWhenOneLeaves() {
        try (GameServer server = GameServer.start("Countdown.PlayersRequired: 3")) {
            server.lobby("Alice", "Bob");
            // Two of the three required players do not start the countdown.
            hasNot(server.run("tick 1"), "Game starting");
            server.lobby("Carol");
            has(server.run("tick 1", "ping"), "[to Alice] [UHCRun] Game starting in 1 minute!", "Starting...");
            // Carol leaving drops the count back to two, which stops the countdown and returns the
            // state to In Lobby.
            has(server.run("Carol /uhcrun leave", "ping"), "[to Alice] [UHCRun] Carol has left the game!",
                    "[to Alice] [UHCRun] Countdown stopped. Not enough players!", "In Lobby");
            // 1300 ticks is long enough to reach the titles in a running countdown, so no title
            // proves it stayed stopped.
            hasNot(server.run("tick 1300"), "[title");
        }
    }

    @Test
    void countdownStopsOnQuitAndGoesOnWithoutCountdownCancel() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // Two players are enough to start the countdown here, and Bob quitting stops it.
            has(server.run("tick 1", "quit Bob", "tick 5"), "[to Alice] [UHCRun] Countdown stopped");
            hasNot(server.run("tick 1300"), "[title");
        }
        // With Countdown.Cancel false, Bob leaving neither prints the stop message nor keeps the
        // titles from counting down to 1.
        try (GameServer server = GameServer.start("Countdown.Cancel: false")) {
            server.lobby("Alice", "Bob");
            String out = server.run("tick 1", "Bob /uhcrun leave", "tick 1300");
            hasNot(out, "Countdown stopped");
            has(out, "[title Alice] 1 |");
        }
    }

    @Test
    void initShowsTitlesFillsTheSidebarPutsPlayersInTeamsAndSpreadsThem() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            server.lobby("Alice", "Bob");
            // The block read is the wool under the lobby spawn, so AIR shows the lobby was removed
            // once the game began.
            String out = server.run("tick 1300", "status Alice", "block 28 140 26");
            // The titles count down 10, 9, down to 1, one line each.
            for (int i = 10; i > 0; i--) {
                has(out, "[title Alice] " + i + " |");
            }
            has(out, "Alice has joined the", "3: Kills: 0", "1: Players left: 2", "0: Teams left: ", "inventory empty", "[block uhcrun 28 140 26] AIR");
            // No "team none" line means each of the two players was put in a team.
            hasNot(out, "team none");
            // Players are no longer at the lobby spawn because they were spread.
            hasNot(out, "at 28.5 141.0 26.5");
        }
    }

    @Test
    @Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
    void aPlayerFindingEveryTeamFullStaysWithoutATeam() {
        // Two teams of one player each give two places for three players, so exactly one player is
        // left without a team; the timeout ends the test after 30 seconds if placing players never
        // finishes.
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.Number: 2", "Teams.PlayersPerTeam: 1")) {
            server.lobby("Alice", "Bob", "Carol");
            String out = server.run("tick 1300", "status Alice", "status Bob", "status Carol");
            has(out, "[status Carol] team none", "0: Teams left: 2");
            assertEquals(1, out.split("team none", -1).length - 1, out);
        }
    }

    @Test
    void loadingEndsWithGoRemovesThePlatformAndGivesSpeed() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            double[] place = place(server.run("tick 1300", "status Alice"));
            // The (int) casts turn the player's coordinates into the block column; y 139 is the
            // block under a player standing at y 140 on the platform.
            String under = "block " + (int) place[0] + " 139 " + (int) place[2];
            has(server.run(under), "GLASS");
            // 200 more ticks end the loading: Go! is shown, the glass under the player turns to
            // AIR and Speed is applied.
            has(server.run("tick 200", under, "status Alice"), "[title Alice] Go! |", "] AIR", "effects SPEED 0");
        }
    }

    @Test
    void preparationClockTurnsDamageOnAfterAMinuteAndTellsTheTimeLeft() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // At tick 1420 the clock shows 10:00; 20 more ticks, one second, bring it to 09:59.
            has(server.run("tick 1420", "status Alice"), "5: Time left: 10:00");
            String out = server.run("tick 20", "damage Alice FALL 5", "status Alice");
            // Health stays 20.0 because fall damage is still off.
            has(out, "5: Time left: 09:59", "health 20.0");
            hasNot(out, "10:00");
            // 20 + 1180 = 1200 ticks is one minute after 10:00, when damage turns on and the 5
            // fall damage leaves 15.0.
            has(server.run("tick 1180", "damage Alice FALL 5", "status Alice"), "[to Alice] [UHCRun] Damage is now active!", "health 15.0");
            // Another 4800 ticks make 1200 + 4800 = 6000 ticks, five minutes, since 10:00, so five
            // of the ten minutes remain.
            has(server.run("tick 4800"), "[to Alice] [UHCRun] Players will be teleported in 5 minutes!");
        }
    }

    @Test
    void pvpPhaseEliminatesQuittersAndSpreadsAgainInsideAShrinkingBorder() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob", "Quentin", "Leo");
            // At tick 1500 Quentin quits, which lets him reconnect until PvP, while Leo leaves by
            // command and is out at once.
            server.run("tick 1500", "quit Quentin", "Leo /uhcrun leave");
            // 1500 + 12000 = 13500 ticks reaches the second spread; Quentin has not come back, so
            // four players drop to two.
            String out = server.run("tick 12000", "status Alice", "status Leo");
            has(out, "Players are being teleported!", "Quentin didn't reconnect and is eliminated!", "1: Players left: 2",
                    "[status Leo] world world at 0.5 64.0 0.5");
            hasNot(out, "PvP and damage are now active!");
            double[] place = place(out);
            // Alice must stand within 400 of the centre on both axes, inside a border of just
            // under 800.
            assertTrue(Math.abs(place[0]) <= 400 && Math.abs(place[2]) <= 400, out);
            assertTrue(place[3] < 800 && place[3] > 780, out);
            // 420 more ticks, tick 13920 in all, turn PvP on.
            has(server.run("tick 420"), "[to Alice] [UHCRun] PvP and damage are now active!");
            // The border must have shrunk by more than 20 blocks during those 420 ticks.
            assertTrue(place(server.run("status Alice"))[3] < place[3] - 20);
        }
    }

    @Test
    void theSecondSpreadPlacesTenPlayersInsideTheBorder() {
        try (GameServer server = GameServer.start()) {
            String[] names = {"P0", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9"};
            server.lobby(names);
            // Tick 13500 is past the second spread, as in the PvP phase test.
            server.run("tick 13500");
            for (String name : names) {
                double[] place = place(server.run("status " + name));
                assertTrue(Math.abs(place[0]) <= 400 && Math.abs(place[2]) <= 400, name);
            }
        }
    }

    @Test
    void theLastPlayerWinsAndIsPaid() {
        // The true argument starts the server with Vault so that Econ.Enabled can pay the winner.
        try (GameServer server = GameServer.start(true, "Econ.Enabled: true")) {
            server.lobby("Alice", "Bob");
            // Tick 2700 is past the 1420 + 1200 = 2620 at which damage turns on, so 30 fall damage
            // kills Bob, who has 20 health.
            String out = server.run("tick 2700", "damage Bob FALL 30", "tick 20", "balance Alice");
            has(out, "[to Bob] [UHCRun] Alice has won!", "[to Alice] [UHCRun] You have recieved", "[balance Alice] 100.00");
        }
    }

    @Test
    @Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
    void aLastPlayerOfflineSinceBeforePvpWinsOnlyOnceBack() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // Bob quits during preparation and Alice dies at tick 2700, well before PvP at 13920,
            // so the offline Bob is not yet declared the winner.
            hasNot(server.run("tick 1500", "quit Bob", "tick 1200", "damage Alice FALL 30", "tick 40"), "has won!");
            // Bob rejoining before PvP makes him the last player, and the win follows.
            has(server.run("join Bob", "tick 20"), "[to Bob] [UHCRun] Bob has won!");
        }
    }

    @Test
    void teamsWinAndGamesWithoutSurvivorsEnd() {
        String[] twoTeams = {"Teams.Enabled: true", "Teams.Number: 2", "Teams.PlayersPerTeam: 1"};
        try (GameServer server = GameServer.start(twoTeams)) {
            server.lobby("Alice", "Bob");
            // With two single-player teams, Bob's death eliminates his team and leaves Alice's the
            // winner.
            has(server.run("tick 2700", "damage Bob FALL 30", "tick 20"), "team has been eliminated!", "team has won!");
        }
        try (GameServer server = GameServer.start(twoTeams)) {
            server.lobby("Alice", "Bob");
            has(server.run("tick 2700", "damage Alice FALL 30", "damage Bob FALL 30", "tick 20"), "All the teams have been eliminated!");
        }
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // Without teams, the same double death gives the per-player message.
            has(server.run("tick 2700", "damage Alice FALL 30", "damage Bob FALL 30", "tick 20"), "All the players are dead!");
        }
    }

    @Test
    void debugModeKeepsAOnePlayerGameGoing() {
        try (GameServer server = GameServer.start("Countdown.PlayersRequired: 1")) {
            // The debug command runs from the console before anyone joins.
            server.run("console uhcrun debug");
            server.lobby("Alice");
            String out = server.run("tick 1500", "status Alice");
            // With one player, a normal game would end at once; in debug mode it reaches the
            // preparation clock instead.
            hasNot(out, "has won!");
            has(out, "Time left: ");
        }
    }

    @Test
    void theEndSendsPlayersToSpawnThenRebuildsTheWorld() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // The dirt shows later that the winner's inventory is cleared; Bob's death ends the
            // game.
            server.run("tick 2700", "give Alice DIRT", "damage Bob FALL 30", "tick 20");
            // 180 ticks after the win the state is Ended, yet Bob is still in the game world.
            has(server.run("tick 180", "ping", "status Bob"), "Ended", "[status Bob] world uhcrun");
            // 20 ticks later both players are at the main world spawn, Bob is back from spectator
            // to SURVIVAL and Alice's items, effects and sidebar are gone.
            String out = server.run("tick 20", "status Alice", "status Bob");
            has(out, "[status Alice] world world at 0.5 64.0 0.5", "[status Bob] world world at 0.5 64.0 0.5", "[status Bob] mode SURVIVAL",
                    "[status Alice] inventory empty", "[status Alice] effects none", "[status Alice] sidebar none");
            // 50 more ticks rebuild the world: the state is In Lobby and the wool under the lobby
            // spawn is back.
            has(server.run("tick 50", "ping", "block 28 140 26 uhcrun"), "In Lobby", "WOOL:5");
            has(server.lobby("Alice"), "Alice has joined the game! (1/12)");
        }
    }

    /**
     * Returns {x, y, z, border} from the first location in a status output, and fails the test
     * when there is none.
     */
    private static double[] place(String status) {
        Matcher m = PLACE.matcher(status);
        assertTrue(m.find(), status);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4))};
    }
}
