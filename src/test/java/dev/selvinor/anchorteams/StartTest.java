/*
 * Checks what booting the mod leaves behind: a config file, and the block, its item, the key and
 * the creative tab in their registries under the anchorteams namespace, plus the tab's title, icon
 * and entries. It also checks the version handshake, in which a client reporting another version
 * is disconnected with a message naming the expected one. Finally it checks that
 * Version.getModVersion equals the projectVersion system property given to the test run.
 */
package dev.selvinor.anchorteams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvinor.anchorteams.blocks.Anchor;
import dev.selvinor.anchorteams.creativetabs.AnchorTeamsCreativeTab;
import dev.selvinor.anchorteams.items.AnchorKey;
import dev.selvinor.anchorteams.network.VersionCheckPayload;
import dev.selvinor.anchorteams.util.Version;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * Start, creative tab, version check, mod version.
 */
class StartTest {
    static final String VERSION = System.getProperty("projectVersion");

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    static class_2960 id(String path) {
        return class_2960.method_60655("anchorteams", path);
    }

    @Test
    void startRegistersBlockKeyAndTabAndWritesTheConfig() {
        assertTrue(Files.exists(ConfigTest.FILE));
        assertSame(Anchor.anchor, class_7923.field_41175.get(id("anchor")));
        // Registering the block also registers an item under the same id, and method_8389 returns
        // that very item.
        assertSame(Anchor.anchor.method_8389(), class_7923.field_41178.get(id("anchor")));
        assertSame(AnchorKey.anchor_key, class_7923.field_41178.get(id("anchor_key")));
        assertSame(AnchorTeamsCreativeTab.ANCHOR_TEAMS_TAB, class_7923.field_44687.get(id("anchor_teams")));
    }

    @Test
    void creativeTabHasTitleIconAndBothItems() {
        class_1761 tab = class_7923.field_44687.get(id("anchor_teams"));
        assertEquals("Anchor Teams", tab.method_7737().getString());
        assertSame(Anchor.anchor.method_8389(), tab.method_7747().method_7909());
        // Entries are compared in order: the anchor's item first, then the key.
        assertEquals(List.of(Anchor.anchor.method_8389(), AnchorKey.anchor_key),
                tab.entries().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void versionCheckKeepsEqualVersionsAndKicksOthers() {
        class_3222 current = Game.join("CurrentVersion");
        // Five ticks after joining with the client's own version, the player is still in the list
        // and has no disconnect reason.
        Game.tick(5);
        assertTrue(Game.server.method_3760().method_14571().contains(current));
        assertNull(current.field_13987.disconnectReason);

        class_3222 outdated = Game.join("OutdatedVersion");
        // A 0.0.1 payload sent from the client gets the player removed, with a §c-coloured reason
        // naming VERSION, and the client's connection is dropped, so method_1562 returns null.
        ClientPlayNetworking.send(new VersionCheckPayload("0.0.1"));
        assertFalse(Game.server.method_3760().method_14571().contains(outdated));
        assertEquals("§cYou need version " + VERSION + " of Anchor Teams!", outdated.field_13987.disconnectReason.getString());
        assertNull(Game.client.method_1562());
    }

    @Test
    void modVersionIsTheProjectVersion() {
        assertEquals(VERSION, Version.getModVersion());
    }
}
