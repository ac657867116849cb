package io.github.telmetia.uhcrun;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * The stand-in server in the working folder (target/server), with the plug-in loaded from
 * target/classes as a server loads it, driven by console lines.
 */
public class GameServer implements AutoCloseable {

    private static final File CLASSES = new File("../classes");

    private final CraftServer server;

    /**
     * What loading printed, until the first run.
     */
    private String loaded;

    public static GameServer start(String... settings) {
        return start(false, settings);
    }

    public static GameServer start(boolean vault, String... settings) {
        return new GameServer(new CraftServer(prepare(settings), vault));
    }

    /**
     * Empties the server folder and writes config.yml with the given "Path: value" settings over
     * the defaults.
     *
     * @return The server folder.
     */
    public static File prepare(String... settings) {
        File folder = new File("").getAbsoluteFile();
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(folder.toPath())).forEach(p -> p.toFile().delete());
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(CLASSES, "config.yml"));
            for (String setting : settings) {
                String[] pair = setting.split(": ", 2);
                config.set(pair[0], pair[1].matches("true|false") ? (Object) Boolean.valueOf(pair[1])
                        : pair[1].matches("-?\\d+") ? (Object) Integer.valueOf(pair[1]) : pair[1]);
            }
            Files.createDirectories(Paths.get("plugins", "UHCRun"));
            config.save(new File("plugins/UHCRun/config.yml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return folder;
    }

    /**
     * Starts a server in the same folder, as after a restart.
     */
    public GameServer restart() {
        close();
        return new GameServer(new CraftServer(server.getFolder(), false));
    }

    public GameServer(CraftServer server) {
        this.server = server;
        server.loadPlugin(CLASSES);
        // The game loads one tick after the plug-in is enabled.
        loaded = server.getConsole().drain() + server.getConsole().execute("tick 1");
    }

    public CraftServer getServer() {
        return server;
    }

    /**
     * @return What was printed while the lines ran, loading included on the first call.
     */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder(loaded);
        loaded = "";
        for (String line : lines) {
            out.append(server.getConsole().execute(line));
        }
        return out.toString();
    }

    /**
     * Joins the players and sends each into the lobby with /uhcrun join.
     */
    public String lobby(String... names) {
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            out.append(run("join " + name, name + " /uhcrun join"));
        }
        return out.toString();
    }

    /**
     * Picks a team: the player holds the team selector, opens the team menu and clicks the slot.
     */
    public String pick(String name, int slot) {
        return run("hold " + name + " 4", "use " + name, "click " + name + " " + slot);
    }

    @Override
    public void close() {
        server.shutdown();
    }

    /**
     * Asserts that the output holds every part.
     */
    public static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing \"" + part + "\" in:\n" + out);
        }
    }

    public static void hasNot(String out, String part) {
        assertTrue(!out.contains(part), () -> "unexpected \"" + part + "\" in:\n" + out);
    }
}
