/*
 * Starts the plugin on a stub CraftServer through the GameServer harness, runs console-style
 * commands with run, and checks their text output with has and hasNot. Tests that must alter files
 * first build the server on a folder from GameServer.prepare. The others use GameServer.start and
 * restart, and carry on with the server that restart returns. Try-with-resources closes the last
 * server of each test.
 */
package io.github.telmetia.uhcrun;

import static io.github.telmetia.uhcrun.GameServer.has;
import static io.github.telmetia.uhcrun.GameServer.hasNot;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

/**
 * Enabling, the lang file and the update check.
 */
class StartTest {

    @Test
    void enablesWritesConfigAndLoadsTheGameOneTickLater() {
        File folder = GameServer.prepare();
        File config = new File(folder, "plugins/UHCRun/config.yml");
        // The delete must succeed, so the prepared folder already holds a config.yml; removing it
        // lets the later isFile check show that enabling writes a fresh one.
        assertTrue(config.delete());
        try (GameServer server = new GameServer(new CraftServer(folder, false))) {
            has(server.run("ping"), "Enabling UHCRun", "In Lobby");
            assertTrue(config.isFile());
            assertTrue(new File("uhcrun").isDirectory());
        }
    }

    @Test
    void aRestartReplacesTheGameWorldOfTheLastRun() {
        GameServer server = GameServer.start();
        server.run("setblock 5 70 5 OBSIDIAN 0 uhcrun");
        try (GameServer restarted = server.restart()) {
            hasNot(restarted.run("block 5 70 5 uhcrun"), "OBSIDIAN");
        }
    }

    @Test
    void aServerWithoutTheVersionClassesDisablesThePlugin() {
        // The anonymous server's package ends in "uhcrun", a version the plugin does not have.
        try (GameServer server = new GameServer(new CraftServer(GameServer.prepare(), false) {})) {
            has(server.run("tick 2"), "IMPLEMENTATION NOT FOUND", "versions.uhcrun.NMSMaterial", "Disabling UHCRun");
            assertNull(Bukkit.getWorld("uhcrun"));
        }
    }

    @Test
    void writesTheDefaultLangAndUsesAnEditedOne() throws IOException {
        GameServer server = GameServer.start();
        Path lang = Paths.get("plugins/UHCRun/lang.yml");
        has(new String(Files.readAllBytes(lang), StandardCharsets.UTF_8), "Wrong Command", "MOTD:");
        // An older file: an edited message, and no IsFull line.
        Files.write(lang, new String(Files.readAllBytes(lang), StandardCharsets.UTF_8).replace("Wrong Command", "No such command")
                .replaceAll("\\n\\s+IsFull:.*", "").getBytes(StandardCharsets.UTF_8));
        // Before this restart, the regex removed the newline, the indent and the rest of the
        // IsFull line, because . stops at the next newline, so only that one line went; the
        // restarted server then reads this edited file.
        try (GameServer restarted = server.restart()) {
            has(restarted.run("join Alice", "Alice /uhcrun foo", "ping"), "No such command", "In Lobby");
            // The edited text survives the restart, while the removed IsFull key is back with its
            // default text, so keys missing from the file are added without overwriting edited
            // ones.
            has(new String(Files.readAllBytes(lang), StandardCharsets.UTF_8), "No such command", "UHCRun is full!");
        }
    }

    @Test
    void updateCheckAnswersFromTheUpdateServer() throws IOException {
        has(updateCheck("[{\"name\": \"UHCRun 1.0.1\"}]"), "A new version is available!");
        has(updateCheck("[{\"name\": \"UHCRun 0.9\"}, {\"name\": \"UHCRun 1.0.0\"}]"), "No updates found.");
        has(updateCheck("[{\"name\": \"UHCRun beta\"}]"), "version format error");
        has(updateCheck(null), "Could not contact server", "No updates found.");
    }

    /**
     * Each call uses a fresh folder, and a null answer writes no servermods.json; the output of
     * one tick is returned before try-with-resources closes the server.
     */
    private static String updateCheck(String answer) throws IOException {
        File folder = GameServer.prepare();
        if (answer != null) {
            Files.write(new File(folder, "servermods.json").toPath(), answer.getBytes(StandardCharsets.UTF_8));
        }
        try (GameServer server = new GameServer(new CraftServer(folder, false))) {
            return server.run("tick 1");
        }
    }
}
