/*
 * Checks Config's YAML round trip and how the loader handles bad input, by writing
 * config/anchorteams/config.yml directly and reading it back with Config.loadConfig. The tests
 * overwrite the same file in place, so they change the config that other test classes in the run
 * read.
 */
package dev.selvinor.anchorteams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvinor.anchorteams.util.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The YAML config in config/anchorteams/config.yml under the test working directory.
 */
class ConfigTest {
    static final Path FILE = Path.of("config/anchorteams/config.yml");

    @Test
    void savedConfigLoadsBackTheSame() throws Exception {
        Config.AnchorTeamsConfig cfg = new Config.AnchorTeamsConfig();
        cfg.enable_radius_to_anchor = true;
        // The link is keyed by a UUID string, and the broken id is passed ready-made in
        // anchor_x_y_z_dimension form.
        cfg.linkPlayerToAnchor("123e4567-e89b-12d3-a456-426614174000", 10, 64, -3, "minecraft:the_nether");
        cfg.markAnchorAsBroken("anchor_1_2_3_minecraft_overworld");
        Config.saveConfig(cfg);

        Config.AnchorTeamsConfig loaded = Config.loadConfig();
        assertTrue(loaded.enable_radius_to_anchor);
        assertEquals(cfg.anchor_links, loaded.anchor_links);
        assertEquals(cfg.broken_anchors, loaded.broken_anchors);
    }

    @Test
    void loaderSkipsBadEntriesAndKeepsTheRest() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Each anchor_links entry fails a different check: a key that is not a UUID, a value that
        // is not a map, a map without a dimension, and a y of 321. Only the fourth UUID should
        // load.
        Files.writeString(FILE, String.join("\n",
                "config_version: 1",
                "enable_radius_to_anchor: 'true'",
                "anchor_links:",
                "  not-a-uuid: {x: 1, y: 64, z: 1, dimension: 'minecraft:overworld'}",
                "  00000000-0000-0000-0000-000000000001: malformed",
                "  00000000-0000-0000-0000-000000000002: {x: 1, y: 64, z: 1}",
                "  00000000-0000-0000-0000-000000000003: {x: 1, y: 321, z: 1, dimension: 'minecraft:overworld'}",
                "  00000000-0000-0000-0000-000000000004: {x: 12.9, y: -64.5, z: -3.7, dimension: 'minecraft:the_nether'}",
                "broken_anchors: [b, '', 'null', a, b]", ""));

        Config.AnchorTeamsConfig loaded = Config.loadConfig();
        // A quoted 'true' is a string, not a YAML boolean.
        assertFalse(loaded.enable_radius_to_anchor);
        // Fractional coordinates are truncated toward zero, not rounded: 12.9, -64.5 and -3.7 give
        // 12, -64 and -3, and a y of -64 is accepted.
        assertEquals(Map.of("00000000-0000-0000-0000-000000000004", new Config.AnchorLink(12, -64, -3, "minecraft:the_nether")),
                loaded.anchor_links);
        // The empty string and the string 'null' are dropped, while order and the duplicate b are
        // kept.
        assertEquals(List.of("b", "a", "b"), loaded.broken_anchors);
    }

    @Test
    void unparsableOrNonMapFileLoadsDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Three inputs: YAML that fails to parse, a top-level list, and a top-level plain string.
        // Each must load as empty links and an empty broken list rather than throw.
        for (String text : List.of("anchor_links: {x: [1", "- 1\n- 2\n", "just text\n")) {
            Files.writeString(FILE, text);
            Config.AnchorTeamsConfig loaded = Config.loadConfig();
            assertEquals(Map.of(), loaded.anchor_links);
            assertEquals(List.of(), loaded.broken_anchors);
        }
    }
}
