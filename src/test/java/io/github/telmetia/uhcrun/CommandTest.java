/*
 * Drives a GameServer harness with scripted lines. GameServer.start takes config overrides as
 * "Key: value" strings. run feeds server commands, player commands and tick advances, and returns
 * the printed output. has and hasNot check that output for substrings. Each test opens its own
 * server in try-with-resources, so the server is closed when the test ends.
 */
package io.github.telmetia.uhcrun;

import static io.github.telmetia.uhcrun.GameServer.has;
import static io.github.telmetia.uhcrun.GameServer.hasNot;

import org.junit.jupiter.api.Test;

/**
 * The /uhcrun command list, tab completion, permissions, and the subcommands join,
 * leave, start, createworld and debug.
 */
class CommandTest {

    @Test
    void listsTheCommandsWithAuthorAndVersionAndRejectsAnUnknownWord() {
        try (GameServer server = GameServer.start()) {
            // With no argument the player gets the command list, which ends with the author and
            // version. An unknown word such as foo gets Wrong Command.
            has(server.run("join Alice", "Alice /uhcrun", "Alice /uhcrun foo"), "[to Alice] [UHCRun] Commands :",
                    "join : Joins the UHCRun world", "debug : Debug mode", "Author : ExampleDev", "Version : 1.0.0",
                    "[to Alice] [UHCRun] Wrong Command");
        }
    }

    @Test
    void tabCompletionOffersOnlyTheSubcommandsTheSenderMayUse() {
        try (GameServer server = GameServer.start()) {
            // A player who is not op sees only join and leave. After op all five subcommands
            // appear, and the prefix s narrows them to start, the only one beginning with s.
            has(server.run("join Alice", "tab Alice /uhcrun "), "[tab Alice] join leave\n");
            has(server.run("op Alice", "tab Alice /uhcrun ", "tab Alice /uhcrun s"), "[tab Alice] join leave start createworld debug\n",
                    "[tab Alice] start\n");
        }
    }

    @Test
    void refusesWithoutPermissionAndRefusesTheConsoleAPlayerSubcommand() {
        try (GameServer server = GameServer.start()) {
            // Bob is not op, so createworld is refused. join from the console is refused because
            // it needs a player.
            has(server.run("join Bob", "Bob /uhcrun createworld", "console uhcrun join"),
                    "[to Bob] [UHCRun] You do not have permission to use this command.",
                    "[to console] This command can not be used by the console!");
        }
    }

    @Test
    void joinSendsThePlayerToTheLobbyWithAnEmptyInventory() {
        try (GameServer server = GameServer.start()) {
            // The dirt given before joining is gone afterwards, and the player stands on the lobby
            // point 28.5, 141, 26.5.
            has(server.run("join Alice", "give Alice DIRT", "Alice /uhcrun join", "status Alice"),
                    "has joined the game! (1/12)", "[status Alice] world uhcrun at 28.5 141.0 26.5", "inventory empty");
        }
    }

    @Test
    void joinAndLeaveAreRefusedWhileTheGameRunsHasEndedOrIsRemade() {
        try (GameServer server = GameServer.start()) {
            server.run("join Carol");
            server.lobby("Alice", "Bob");
            // Carol has joined the server but not the game, so after 1450 ticks she is refused.
            // Bob's leave makes Alice the winner. 200 ticks later the world is being remade, and
            // after 50 more ticks the lobby takes players again.
            has(server.run("tick 1450", "Carol /uhcrun join"), "[to Carol] [UHCRun] This game is already in progress!");
            has(server.run("Bob /uhcrun leave", "tick 20", "Alice /uhcrun leave"), "Alice has won!",
                    "[to Alice] [UHCRun] The game has finished, you will be sent back to the lobby soon");
            has(server.run("tick 200", "Carol /uhcrun join"), "[to Carol] [UHCRun] The world is being remade!");
            has(server.run("tick 50", "Carol /uhcrun join"), "Carol has joined the game! (1/12)");
        }
    }

    @Test
    void leaveResetsThePlayerAtSpawnAndEliminatesATeamWithItsLastPlayer() {
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.Number: 2", "Teams.PlayersPerTeam: 2")) {
            server.lobby("Alice", "Bob", "Carol");
            // Alice and Bob make the same pick. Red team is eliminated only after both have left,
            // which shows they share that team, while Carol keeps a second team in play.
            server.pick("Alice", 10);
            server.pick("Bob", 10);
            server.run("tick 1450", "give Bob DIRT");
            String out = server.run("Bob /uhcrun leave", "status Bob", "status Carol");
            has(out, "[to Carol] [UHCRun] Bob has quit!", "[status Bob] world world at 0.5 64.0 0.5", "[status Bob] effects none",
                    "[status Bob] inventory empty", "Players left: 2", "Teams left: 2");
            // Alice still plays on the team Bob left, so his leave eliminates no team.
            hasNot(out, "eliminated");
            has(server.run("Alice /uhcrun leave", "status Carol"), "[to Carol] [UHCRun] Red team has been eliminated!",
                    "Players left: 1", "Teams left: 1");
        }
    }

    @Test
    void aSecondLeaveChangesNothing() {
        // With BungeeCord the stand-in keeps the player in the game world after the hub request.
        try (GameServer server = GameServer.start("BungeeCord.Support: true")) {
            server.run("op Alice", "join Alice", "join Bob", "tick 5", "Alice /uhcrun start", "tick 420");
            has(server.run("Bob /uhcrun leave", "status Bob", "status Alice"), "[status Bob] sidebar none",
                    "Bob has quit!", "Players left: 1");
            // Bob has already left, so a second leave shows no quit message and the player count
            // stays at one.
            String out = server.run("Bob /uhcrun leave", "status Alice");
            hasNot(out, "has quit");
            has(out, "Players left: 1");
        }
    }

    @Test
    void startBeginsTheTitlesAtOnceAndCancelsTheCountdown() {
        try (GameServer server = GameServer.start("Countdown.Time: 2")) {
            server.run("op Alice");
            server.lobby("Alice", "Bob");
            // start skips the countdown, so within 440 ticks the titles run from 10 to Go! and no
            // Game starting message appears.
            String out = server.run("Alice /uhcrun start", "tick 440");
            has(out, "[title Alice] 10 | ", "[title Bob] 10 | ", "[title Alice] Go! | ");
            hasNot(out, "Game starting");
            // The countdown's own start would show titles again at tick 2200.
            hasNot(server.run("tick 2400"), "[title");
        }
    }

    @Test
    void createWorldRemakesTheGameWorldWithItsLobbyAndSendsItsPlayersToSpawn() {
        try (GameServer server = GameServer.start("Countdown.PlayersRequired: 3")) {
            server.run("op Alice");
            server.lobby("Alice", "Bob");
            // The obsidian set high in the old world is air in the new one. The lobby floor pasted
            // at y 140 is found under the lobby point, Bob is sent to spawn, and the ping shows
            // the lobby state.
            String out = server.run("setblock 28 150 26 OBSIDIAN uhcrun", "Alice /uhcrun createworld", "status Bob",
                    "block 28 150 26 uhcrun", "block 28 140 26 uhcrun", "ping");
            has(out, "[to Alice] [UHCRun] The world uhcrun has been created.", "[status Bob] world world at 0.5 64.0 0.5",
                    "[block uhcrun 28 150 26] AIR", "[block uhcrun 28 140 26] WOOL:5", "[ping] In Lobby");
            has(server.run("Bob /uhcrun join"), "Bob has joined the game! (1/12)");
        }
    }

    @Test
    void debugTogglesFromTheConsoleAndFromAPlayer() {
        try (GameServer server = GameServer.start()) {
            // The console and the players share one debug flag: the console turns it on and
            // Alice's call turns it off. Alice's word Debug is accepted despite its capital
            // letter.
            has(server.run("console uhcrun debug"), "[to console] [UHCRun] Debug mode : true");
            has(server.run("op Alice", "join Alice", "Alice /uhcrun Debug"), "[to Alice] [UHCRun] Debug mode : false");
        }
    }
}
