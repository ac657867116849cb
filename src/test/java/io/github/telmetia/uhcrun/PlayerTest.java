/*
 * Checks how the plug-in treats single players in each phase: deaths, kills and rewards, effects
 * from items and blocks, crafting changes, the damage, PvP and lava guards, the team selector and
 * menu, joining, quitting and reconnecting, the lobby and loading guards, and brewing stands. Each
 * test starts a fresh server, puts players in the lobby, jumps to a phase with one of the tick
 * constants and sends scripted actions; has and hasNot check the printed messages and status,
 * block, item and balance lines. Some tests repeat an action in the main world, which the plug-in
 * leaves alone there.
 */
package io.github.telmetia.uhcrun;

import static io.github.telmetia.uhcrun.GameServer.has;
import static io.github.telmetia.uhcrun.GameServer.hasNot;

import org.junit.jupiter.api.Test;

/**
 * Player handling in the game world (death, Strength, golden apples, crafting,
 * damage and PvP guards, the team selector and menu, obsidian, joins, quits, the lobby guards,
 * brewing stands and leaving the game world).
 */
class PlayerTest {

    /**
     * 1500 ticks is past the 1300 countdown and the 200 loading ticks, so the game is in
     * preparation.
     */
    private static final String TO_PREPARATION = "tick 1500";
    /**
     * 2800 ticks is past the 1420 + 1200 = 2620 at which damage turns on, while PvP is still off.
     */
    private static final String TO_DAMAGE = "tick 2800";
    /**
     * 1500 + 12000 + 420 = 13920 ticks is when the game flow test sees PvP turn on.
     */
    private static final String TO_PVP = "tick 13920";

    @Test
    void deathCountsRewardsTheKillerAndLeavesASpectatorWhereItDied() {
        try (GameServer server = GameServer.start(true, "Econ.Enabled: true")) {
            server.lobby("Alice", "Bob", "Carol");
            // Bob is moved away from the spread point first, so the spectator position and the
            // dropped golden apple both show the exact place he died.
            String out = server.run(TO_PVP, "move Bob 100 140 100", "attack Alice Bob 25", "status Alice", "status Bob", "items", "balance Alice");
            has(out, "[to Alice] [UHCRun] You have recieved 10.00 for killing Bob!", "[status Alice] effects ABSORPTION 2 (200 ticks)",
                    "[status Alice]   3: Kills: 1", "[status Alice]   1: Players left: 2", "[status Bob] world uhcrun at 100.0 140.0 100.0",
                    "[status Bob] mode SPECTATOR", "[item uhcrun] GOLDEN_APPLE x1 at 100.0 140.0 100.0", "[balance Alice] 10.00");
        }
    }

    @Test
    void teamIsEliminatedWithItsLastPlayerAndOnlyKillsAreRewarded() {
        // Game.Heal.Kill at -1 is why Alice ends up with no effects after her kill, unlike the
        // Absorption a kill gives by default.
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.Number: 2", "Game.Heal.Kill: -1")) {
            server.lobby("Alice", "Bob", "Carol");
            // Slot 10 is the Red team and slot 11 the Light blue team, so Bob and Carol share a
            // team.
            server.pick("Alice", 10);
            server.pick("Bob", 11);
            server.pick("Carol", 11);
            // Bob dies from lava after Alice's hit, so no kill is counted for her, and Carol keeps
            // their team alive.
            String out = server.run(TO_PVP, "attack Alice Bob 5", "damage Bob LAVA 30", "status Alice");
            has(out, "[status Alice]   3: Kills: 0", "[status Alice]   1: Players left: 2", "Teams left: 2");
            hasNot(out, "eliminated");
            // Carol was the last of Light blue, so Alice's kill both counts and eliminates the
            // team.
            out = server.run("attack Alice Carol 30", "status Alice");
            has(out, "[to Alice] [UHCRun] Light blue team has been eliminated!", "[status Alice] effects none", "[status Alice]   3: Kills: 1");
        }
    }

    @Test
    void strengthDamageIsRescaled() {
        try (GameServer server = GameServer.start()) {
            // With the rescaled 14.35 damage, 20 health leaves about 5.65, which matches the
            // expected 5.7 to one decimal.
            server.lobby("Alice", "Bob");
            // 10 / (1.3 + 1) + 10 = 14.35 instead of 10
            has(server.run(TO_PVP, "effect Alice INCREASE_DAMAGE 0 60", "attack Alice Bob 10", "status Bob"), "[status Bob] mode SURVIVAL health 5.7");
        }
    }

    @Test
    void goldenAppleGivesRegenerationTwoOverAnyOtherOnlyInTheGameWorld() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            // Ordinary food gives no effect.
            has(server.run("give Alice COOKED_BEEF", "eat Alice", "status Alice"), "[status Alice] effects none");
            has(server.run("effect Alice REGENERATION 0 60", "give Alice GOLDEN_APPLE", "eat Alice", "status Alice"), "[status Alice] effects REGENERATION 1 (200 ticks)");
            // Bob has joined the server but not the game, so the same apple gives him nothing.
            has(server.run("join Bob", "give Bob GOLDEN_APPLE", "eat Bob", "status Bob"), "[status Bob] effects none");
        }
    }

    @Test
    void craftingTurnsWoodenToolsToStoneAndBlocksNotchAppleAndFlintAndSteel() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            // The wooden sword becomes stone, while the golden apple with data 1 and the flint and
            // steel are refused; only the plain golden apple goes through.
            String out = server.run("craft Alice WOOD_SWORD", "craft Alice GOLDEN_APPLE 1", "craft Alice GOLDEN_APPLE", "craft Alice FLINT_AND_STEEL", "status Alice");
            has(out, "[status Alice] inventory 0: STONE_SWORD x1; 1: GOLDEN_APPLE x1\n");
        }
    }

    @Test
    void everyWoodenToolBecomesStoneOnlyInTheGameWorld() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            has(server.run("craft Alice WOOD_SPADE", "craft Alice WOOD_PICKAXE", "craft Alice WOOD_AXE", "craft Alice WOOD_HOE", "status Alice"),
                    "inventory 0: STONE_SPADE x1; 1: STONE_PICKAXE x1; 2: STONE_AXE x1; 3: STONE_HOE x1\n");
            // Bob is not in the game, so all three recipes give their normal results.
            has(server.run("join Bob", "craft Bob WOOD_SWORD", "craft Bob GOLDEN_APPLE 1", "craft Bob FLINT_AND_STEEL", "status Bob"),
                    "inventory 0: WOOD_SWORD x1; 1: GOLDEN_APPLE:1 x1; 2: FLINT_AND_STEEL x1\n");
        }
    }

    @Test
    void noDamageWhileDamageIsOffNoPvpWhilePvpIsOffNoLavaBeforePvp() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // Before damage turns on, fall damage is ignored and lava poured at the lobby spawn is
            // not placed.
            has(server.run("damage Alice FALL 5", "pour Alice lava", "status Alice", "block 28 141 26"), "[status Alice] mode SURVIVAL health 20.0", "[block uhcrun 28 141 26] AIR");
            // At tick 2800 damage is on but PvP is off, so the attack does nothing while fall
            // damage then counts.
            has(server.run(TO_DAMAGE, "attack Alice Bob 5", "status Bob"), "[status Bob] mode SURVIVAL health 20.0");
            has(server.run("damage Bob FALL 5", "status Bob"), "[status Bob] mode SURVIVAL health 15.0");
        }
    }

    @Test
    void pvpLavaAndFlintAndSteelAreAllowedOncePvpStarts() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // Once PvP is on, the attack hurts, lava is placed where Alice stands and flint and
            // steel can be crafted.
            String out = server.run(TO_PVP, "move Alice 100 140 100", "attack Alice Bob 5", "pour Alice lava", "craft Alice FLINT_AND_STEEL", "status Alice", "status Bob", "block 100 140 100");
            has(out, "[status Bob] mode SURVIVAL health 15.0", "[block uhcrun 100 140 100] STATIONARY_LAVA", "[status Alice] inventory 0: FLINT_AND_STEEL x1");
        }
    }

    @Test
    void netherStarOpensTheTeamMenuAndStaysInItsSlot() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            server.lobby("Alice");
            // Clicking the star, moving it to slot 3 and dropping it all leave it in slot 4 with
            // no item on the ground, while using it opens the Teams menu.
            String out = server.run("click Alice 4", "click Alice 4 3", "hold Alice 4", "drop Alice", "items", "status Alice", "use Alice", "status Alice");
            has(out, "[status Alice] inventory 4: NETHER_STAR x1 \"Select a team\"\n", "[status Alice] open Teams");
            hasNot(out, "[item");
        }
    }

    @Test
    void teamMenuClickJoinsATeamTellsTeammatesAndListsMembers() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            server.lobby("Alice", "Bob", "Carol");
            has(server.pick("Alice", 10), "[to Alice] [UHCRun] You have joined the Red team");
            String out = server.pick("Bob", 10);
            has(out, "[to Alice] [UHCRun] Bob has joined your team!");
            // Only the team's members hear of the join, so Carol gets no message.
            hasNot(out, "[to Carol]");
            // The menu lists each team's members under its item, here Alice and Bob under Red.
            has(server.run("hold Carol 4", "use Carol", "status Carol"), "10: WOOL:14 x1 \"Red Team\" [Players in this team:, Alice - Bob]");
        }
    }

    @Test
    void teamMenuRefusesAFullTeamAndTheSameTeamAndMovesToAnother() {
        // Two players per team means Red is full once Alice and Bob are in it.
        try (GameServer server = GameServer.start("Teams.Enabled: true", "Teams.PlayersPerTeam: 2")) {
            server.lobby("Alice", "Bob", "Carol");
            server.pick("Alice", 10);
            has(server.pick("Alice", 10), "[to Alice] [UHCRun] You are already in the Red team!");
            server.pick("Bob", 10);
            has(server.pick("Carol", 10), "[to Carol] [UHCRun] The Red team is full!");
            // Moving to another team frees Alice's place in Red, which the menu then shows with
            // Bob alone.
            has(server.pick("Alice", 11), "You have joined the Light blue team");
            has(server.run("use Carol", "status Carol"), "\"Red Team\" [Players in this team:, Bob]", "\"Light blue Team\" [Players in this team:, Alice]");
        }
    }

    @Test
    void obsidianClickGivesHasteAndAnotherBlockRemovesIt() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            // Right-clicking obsidian gives Haste III (amplifier 2) for 400 ticks; left-clicking a
            // different block takes it away.
            has(server.run("setblock 0 150 0 OBSIDIAN", "rightclick Alice 0 150 0", "use Alice", "status Alice"), "[status Alice] effects FAST_DIGGING 2 (400 ticks)");
            has(server.run("setblock 1 150 0 STONE", "leftclick Alice 1 150 0", "status Alice"), "[status Alice] effects none");
        }
    }

    @Test
    void lateJoinerIsSentAway() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // A player joining during preparation is told the game is running and sent to the main
            // world spawn.
            has(server.run(TO_PREPARATION, "join Carol", "tick 5", "status Carol"), "[to Carol] [UHCRun] This game is already in progress!", "[status Carol] world world at 0.5 64.0 0.5");
        }
    }

    @Test
    void quitterMayReconnectBeforePvpAndGetsItsScoreboardBack() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob", "Carol");
            // A quit during preparation keeps the player in the game so that he can reconnect.
            has(server.run(TO_PREPARATION, "quit Bob"), "[to Alice] [UHCRun] Bob has quit, he can reconnect before the PvP phase!");
            String out = server.run("join Bob", "tick 5", "status Bob");
            // Reconnecting puts Bob back in the game world with the UHCRun sidebar.
            has(out, "[to Alice] [UHCRun] Bob has reconnected before the PvP phase", "[status Bob] world uhcrun", "[status Bob] sidebar UHCRun");
            hasNot(out, "already in progress");
        }
    }

    @Test
    void quitterReconnectingAfterPvpStartedIsRemovedFromTheGame() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob", "Carol");
            // Bob stays away until PvP has started, so on rejoining he lands at the main world
            // spawn without a sidebar.
            String out = server.run(TO_PREPARATION, "quit Bob", TO_PVP, "join Bob", "tick 5", "status Bob");
            has(out, "[status Bob] world world at 0.5 64.0 0.5", "[status Bob] sidebar none");
            hasNot(out, "reconnected");
        }
    }

    @Test
    void withBungeeCordAJoinerIsPutInTheLobby() {
        try (GameServer server = GameServer.start("BungeeCord.Support: true")) {
            // With BungeeCord support a plain server join puts the player in the lobby without the
            // command.
            has(server.run("join Alice", "tick 5", "status Alice"), "[to Alice] [UHCRun] Alice has joined the game! (1/12)", "[status Alice] world uhcrun at 28.5 141.0 26.5");
        }
    }

    @Test
    void quitDuringPvpEliminatesAndDropsTheGearAtZeroZero() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob", "Carol");
            // A quit during PvP eliminates Bob and drops his gear, the given sword and the golden
            // apple alike, at 0 100 0.
            String out = server.run(TO_PVP, "give Bob DIAMOND_SWORD", "quit Bob", "items", "status Alice", "status Bob");
            has(out, "[to Alice] [UHCRun] Bob has quit during the PvP phase and is eliminated!", "[to Alice] [UHCRun] His gear is at 0 0!",
                    "[item uhcrun] DIAMOND_SWORD x1 at 0.0 100.0 0.0", "[item uhcrun] GOLDEN_APPLE x1 at 0.0 100.0 0.0",
                    "[status Alice]   1: Players left: 2", "[status Bob] world world", "[status Bob] inventory empty", "[status Bob] sidebar none");
        }
    }

    @Test
    void quitBeforeTheStartSendsToSpawnAndLeavesTheTeam() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            server.lobby("Alice", "Bob");
            server.pick("Bob", 10);
            // Bob quitting before the start takes him out of Red, so the menu shows it empty.
            String out = server.run("quit Bob", "tick 5", "status Bob", "hold Alice 4", "use Alice", "status Alice");
            has(out, "[status Bob] world world at 0.5 64.0 0.5", "\"Red Team\" [No players are in this team]");
        }
    }

    @Test
    void leavingWithATeammateOfflineSendsToSpawnAndTheTeamStillListsTheTeammate() {
        try (GameServer server = GameServer.start("Teams.Enabled: true")) {
            server.lobby("Alice", "Bob", "Carol");
            server.pick("Alice", 10);
            server.pick("Bob", 10);
            server.pick("Carol", 11);
            // Carol gets a new star because inventories are cleared when the game starts, and
            // opening the menu shows offline Bob still listed in Red after Alice left.
            String out = server.run(TO_PREPARATION, "quit Bob", "Alice /uhcrun leave", "tick 5", "status Alice",
                    "give Carol NETHER_STAR", "hold Carol 0", "use Carol", "status Carol");
            has(out, "[status Alice] world world at 0.5 64.0 0.5", "[status Alice] sidebar none", "\"Red Team\" [Players in this team:, Bob]");
        }
    }

    @Test
    void lobbyGuardCatchesAFallAndHungerWaitsForTheStart() {
        try (GameServer server = GameServer.start()) {
            // Alice falls below the lobby and ends back at the lobby spawn, and hunger leaves her
            // food at 20.
            server.lobby("Alice");
            // The guard looks at where the player is, so it acts on the move after the fall.
            has(server.run("move Alice 20 120 20", "move Alice 20 119 20", "hunger Alice", "status Alice"), "[status Alice] world uhcrun at 28.5 141.0 26.5", "food 20");
        }
    }

    @Test
    void loadingGuardKeepsPlayersOnTheirPlatformAndBothGuardsEndWithTheLoading() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice", "Bob");
            // During loading, a fall from the platform puts Alice back at 5.0 140.0 5.0, the
            // platform spot, not at the x and z she moved to.
            has(server.run("tick 1300", "move Alice 5.7 120 5.2", "move Alice 5.7 119 5.2", "status Alice"), "[status Alice] world uhcrun at 5.0 140.0 5.0");
            // After 200 more ticks the loading is over: the same fall is kept and hunger lowers
            // food to 19.
            has(server.run("tick 200", "move Alice 5 120 5", "move Alice 5 119 5", "hunger Alice", "status Alice"), "[status Alice] world uhcrun at 5.0 119.0 5.0", "food 19");
        }
    }

    @Test
    void brewingStandEjectsGlowstoneDustClickedOrMovedIn() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            // Glowstone dust is put in both ways, by a click into slot 3 and by a hopper, at two
            // separate stands.
            String out = server.run("setblock 0 150 0 BREWING_STAND", "give Alice GLOWSTONE_DUST", "open Alice 0 150 0", "click Alice 3",
                    "setblock 2 150 0 BREWING_STAND", "hopper 2 150 0 GLOWSTONE_DUST", "tick 1", "block 0 150 0", "block 2 150 0", "items");
            // Both stands end up empty and the dust lies as an item at each stand.
            has(out, "[block uhcrun 0 150 0] BREWING_STAND:0 holds empty", "[block uhcrun 2 150 0] BREWING_STAND:0 holds empty",
                    "[item uhcrun] GLOWSTONE_DUST x1 at 0.0 150.0 0.0", "[item uhcrun] GLOWSTONE_DUST x1 at 2.0 150.0 0.0");
        }
    }

    @Test
    void brewingStandKeepsOtherIngredientsAndStandsOutsideTheGameWorld() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Alice");
            // The main-world stand is filled first, so the plug-in must leave stands outside the
            // game world alone.
            server.run("setblock 0 70 0 BREWING_STAND world", "hopper 0 70 0 GLOWSTONE_DUST world");
            String out = server.run("setblock 0 150 0 BREWING_STAND", "hopper 0 150 0 NETHER_STALK", "tick 1", "block 0 150 0", "block 0 70 0 world", "items");
            // Nether wart stays in the game-world stand, glowstone stays in the main-world one and
            // nothing is ejected.
            has(out, "[block uhcrun 0 150 0] BREWING_STAND:0 holds 3: NETHER_STALK x1", "[block world 0 70 0] BREWING_STAND:0 holds 3: GLOWSTONE_DUST x1");
            hasNot(out, "[item");
        }
    }
}
