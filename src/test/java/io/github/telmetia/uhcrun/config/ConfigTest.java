/*
 * Loads a YamlConfiguration holding a single setting into a new Config and reads one value back: a
 * team count of 0 is raised to 2, 20 is lowered to 12, and a preparation time of 5 becomes 10.
 */
package io.github.telmetia.uhcrun.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The rules Config.load applies to the settings.
 */
class ConfigTest {

    @Test
    void keepsTheTeamCountAndPreparationTimeInRange() {
        assertEquals(2, load("Teams.Number", 0).getTeams());
        assertEquals(12, load("Teams.Number", 20).getTeams());
        assertEquals(10, load("Game.PrepPhaseTime", 5).getPrepPhaseTime());
    }

    private static Config load(String path, int value) {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set(path, value);
        Config config = new Config();
        config.load(yaml);
        return config;
    }
}
