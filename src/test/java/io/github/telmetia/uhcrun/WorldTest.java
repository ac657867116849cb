/*
 * Drives a full plugin server through GameServer and checks the text its commands print along with
 * the plugin's signs.json; GameServer.start may take config lines such as "BungeeCord.Support:
 * true". In these results, "join" only puts a player on the server, while server.lobby also enters
 * the game: after "join Alice" the sign counts 0/12, and after lobbying Bob it counts 1/12. Block
 * and chunk checks read the stub World directly through Bukkit.getWorld.
 */
package io.github.telmetia.uhcrun;

import static io.github.telmetia.uhcrun.GameServer.has;
import static io.github.telmetia.uhcrun.GameServer.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

/**
 * Join signs, the server list, chat, trees, mob drops, world generation and BungeeCord.
 */
class WorldTest {

    @Test
    void signShowsTheGameIsKeptAcrossRestartsJoinsAndIsRemovedWhenBroken() throws IOException {
        GameServer server = GameServer.start();
        // The sign goes up in the default world; one tick later its lines read header, state and a
        // game count of 0/12, because Alice is on the server but not in the game.
        has(server.run("join Alice", "sign Alice 5 70 5 [uhcrun]", "tick 1", "block 5 70 5 world"),
                "lines  [UHCRun]  | In Lobby | 0/12 | ");
        server.lobby("Bob");
        has(server.run("tick 1", "block 5 70 5 world"), "| In Lobby | 1/12 |");
        server.lobby("Carol");
        has(server.run("tick 1", "block 5 70 5 world"), "| Starting... | 2/12 |");
        // The closing quote in the pattern keeps a position such as 5,70,50 from matching.
        has(signs(), ":5,70,5\"");
        try (GameServer restarted = server.restart()) {
            has(restarted.run("join Dave", "join Eve", "rightclick Dave 5 70 5"), "Dave has joined the game! (1/12)");
            has(restarted.run("break Eve 5 70 5", "block 5 70 5 world"), "[block world 5 70 5] AIR");
            assertEquals("[]", signs());
        }
    }

    @Test
    void onlyATaggedSignOutsideTheGameWorldIsRegistered() throws IOException {
        try (GameServer server = GameServer.start()) {
            server.run("join Alice");
            server.lobby("Bob");
            // Three signs: an upper-case tag, which still registers; a sign without the tag; and a
            // tagged sign in the uhcrun game world, which keeps its text as typed and is not
            // registered.
            String out = server.run("sign Alice 6 70 5 [UHCRUN]", "sign Alice 7 70 5 hello", "sign Bob 100 70 100 [uhcrun]",
                    "tick 1", "block 100 70 100 uhcrun", "rightclick Alice 7 70 5");
            has(out, "lines [uhcrun] |");
            hasNot(out, "Alice has joined the game!");
            has(signs(), ":6,70,5\"");
            hasNot(signs(), ":7,70,5\"");
            hasNot(signs(), ":100,70,100\"");
        }
    }

    @Test
    void serverListShowsTheGameState() {
        try (GameServer server = GameServer.start()) {
            has(server.run("ping"), "[ping] In Lobby");
            server.lobby("Alice", "Bob");
            has(server.run("ping"), "[ping] Starting...");
            // Starting... ends within 1500 ticks and the game runs; once Bob leaves, Alice is the
            // only player left, and the state reads Ended within 20 ticks.
            has(server.run("tick 1500", "ping"), "[ping] In Game");
            has(server.run("Bob /uhcrun leave", "tick 20", "ping"), "[ping] Ended");
        }
        try (GameServer server = GameServer.start("Game.MOTDUpdates: false")) {
            has(server.run("ping"), "[ping] A Minecraft Server");
        }
    }

    @Test
    void chatInTheGameWorldStaysThere() {
        try (GameServer server = GameServer.start()) {
            server.run("join Alice");
            server.lobby("Bob", "Carol");
            String out = server.run("chat Bob hello", "chat Alice hi");
            // Bob's line from the game reaches Carol, who is also in the game, but not Alice;
            // Alice, who is outside the game, sees her own line, and Bob does not.
            has(out, "[to Carol] <Bob> hello", "[to Alice] <Alice> hi");
            hasNot(out, "[to Alice] <Bob>");
            hasNot(out, "[to Bob] <Alice>");
        }
    }

    @Test
    void breakingALogInTheGameWorldFellsItsTree() {
        try (GameServer server = GameServer.start()) {
            server.run("join Alice");
            server.lobby("Bob");
            // The same log, log above, diagonal leaves and leaves below go into both worlds, so
            // the default world shows that felling happens only in the game world.
            for (String world : new String[] {"uhcrun", "world"}) {
                server.run("setblock 100 80 100 LOG " + world, "setblock 100 81 100 LOG_2 " + world, "setblock 101 82 101 LEAVES " + world,
                        "setblock 100 79 100 LEAVES " + world);
            }
            String out = server.run("break Bob 100 80 100", "break Alice 100 80 100", "block 100 81 100 uhcrun",
                    "block 101 82 101 uhcrun", "block 100 79 100 uhcrun", "block 100 81 100 world", "items");
            // Felling also takes the diagonal and lower leaves; the felled LOG_2 drops at its
            // block centre, 100.5 and 81.5.
            has(out, "[block uhcrun 100 81 100] AIR", "[block uhcrun 101 82 101] AIR", "[block uhcrun 100 79 100] AIR",
                    "[item uhcrun] LOG_2 x1 at 100.5 81.5", "[block world 100 81 100] LOG_2");
        }
    }

    @Test
    void oneLogFellsAtMost200Blocks() {
        try (GameServer server = GameServer.start()) {
            server.lobby("Bob");
            // Two touching columns at x 200 and 201, z 200: i % 2 picks the column and i / 2 the
            // height, so y runs from 100 to 219, 240 logs in all.
            server.run(IntStream.range(0, 240).mapToObj(i -> "setblock " + (200 + i % 2) + " " + (100 + i / 2) + " 200 LOG uhcrun")
                    .toArray(String[]::new));
            // Each item line has more text after LOG, so no trailing empty piece is dropped, and
            // split below returns one piece more than the number of logs.
            String out = server.run("break Bob 200 100 200", "items uhcrun");
            // The broken log and 200 felled ones.
            assertEquals(201, out.split("\\[item uhcrun\\] LOG").length - 1, out);
        }
    }

    @Test
    void animalsKilledInTheGameWorldDropCookedMeat() {
        try (GameServer server = GameServer.start()) {
            server.run("join Alice");
            server.lobby("Bob");
            String out = server.run("mob PIG 100 64 100 uhcrun", "mob COW 100 64 100 uhcrun", "mob ZOMBIE 100 64 100 uhcrun",
                    "mob PIG 0 64 0 world", "items");
            // Pig and cow drops in the game world come cooked, leather and rotten flesh pass
            // unchanged, and the pig in the default world still drops raw pork.
            has(out, "[item uhcrun] GRILLED_PORK", "[item uhcrun] COOKED_BEEF", "[item uhcrun] LEATHER", "[item uhcrun] ROTTEN_FLESH",
                    "[item world] PORK");
            hasNot(out, "[item uhcrun] PORK");
            hasNot(out, "[item uhcrun] RAW_BEEF");
            // A player is no animal: the beef a dead player drops stays raw.
            server.lobby("Carol");
            has(server.run("tick 2800", "give Carol RAW_BEEF", "damage Carol LAVA 100", "items uhcrun"), "[item uhcrun] RAW_BEEF");
        }
    }

    @Test
    void newChunksOfTheGameWorldGetExtraOresBelowTheirDepth() {
        try (GameServer server = GameServer.start()) {
            Map<Material, Integer> highest = highestOres("uhcrun");
            // The stub's flat chunks hold only bedrock, stone, dirt and grass, so every ore found
            // was placed by the plugin, and each kind must lie at or below its depth.
            assertTrue(highest.get(Material.IRON_ORE) <= 60, highest::toString);
            assertTrue(highest.get(Material.GOLD_ORE) <= 32, highest::toString);
            assertTrue(highest.get(Material.DIAMOND_ORE) <= 16, highest::toString);
            assertTrue(highestOres("world").isEmpty());
        }
    }

    @Test
    void aboutOneNewChunkInTenGetsANetherRoom() {
        try (GameServer server = GameServer.start()) {
            World world = Bukkit.getWorld("uhcrun");
            List<String> spawners = new ArrayList<>();
            // x and z from 160 to 319 cover chunks 10 to 19 each way, 100 chunks; reading a block
            // of a new chunk first runs the world's populators on it.
            for (int x = 160; x < 320; x++) {
                for (int z = 160; z < 320; z++) {
                    for (int y = 20; y < 40; y++) {
                        if (world.getBlockAt(x, y, z).getType() == Material.MOB_SPAWNER) {
                            spawners.add(x + " " + y + " " + z);
                        }
                    }
                }
            }
            // One spawner a room, in 100 chunks.
            assertTrue(!spawners.isEmpty() && spawners.size() < 30, spawners::toString);
            has(server.run("block " + spawners.get(0) + " uhcrun"), "MOB_SPAWNER:0 spawns BLAZE");
        }
    }

    @Test
    void withBungeeCordLeavingPlayersAreSentToTheHub() {
        try (GameServer server = GameServer.start("BungeeCord.Support: true")) {
            has(server.run("join Alice", "tick 5", "Alice /uhcrun leave", "status Alice"), "[BungeeCord] Alice -> Connect hub",
                    "[status Alice] world uhcrun");
        }
    }

    private static String signs() throws IOException {
        return new String(Files.readAllBytes(Paths.get("plugins/UHCRun/signs.json")), StandardCharsets.UTF_8);
    }

    /**
     * The highest y of each extra ore in the chunk at 20, 20.
     */
    private static Map<Material, Integer> highestOres(String name) {
        Map<Material, Integer> highest = new HashMap<>();
        // Chunk 20, 20 spans blocks 320 to 335 on x and z; y stops below 80.
        for (int x = 320; x < 336; x++) {
            for (int z = 320; z < 336; z++) {
                for (int y = 0; y < 80; y++) {
                    Material type = Bukkit.getWorld(name).getBlockAt(x, y, z).getType();
                    if (type == Material.IRON_ORE || type == Material.GOLD_ORE || type == Material.DIAMOND_ORE) {
                        // merge keeps the larger y for each ore; an ore never found gets no key,
                        // so an empty map means no extra ores.
                        highest.merge(type, y, Math::max);
                    }
                }
            }
        }
        return highest;
    }
}
