/*
 * Builds PluginVersion objects from text in which a name such as "UHCRun " may come before the
 * dotted number, and compares them with isNewerThan. Parts compare as numbers, so 1.10 beats 1.9;
 * 1.2.1 is newer than 1.2, yet 1.2 is not newer than 1.2.0. A single number or null text throws
 * InvalidVersionException.
 */
package io.github.telmetia.uhcrun.update;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The version comparison behind the update check.
 */
class PluginVersionTest {

    @Test
    void comparesPartByPart() throws InvalidVersionException {
        assertTrue(version("UHCRun 1.10").isNewerThan(version("1.9")));
        assertFalse(version("1.9").isNewerThan(version("UHCRun 1.10")));
        assertTrue(version("1.2.1").isNewerThan(version("1.2")));
        assertFalse(version("1.2").isNewerThan(version("1.2.0")));
    }

    @Test
    void textWithoutADottedVersionIsInvalid() {
        assertThrows(InvalidVersionException.class, () -> version("UHCRun 2"));
        assertThrows(InvalidVersionException.class, () -> version(null));
    }

    private static PluginVersion version(String text) throws InvalidVersionException {
        return new PluginVersion(text);
    }
}
