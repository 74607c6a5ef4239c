/*
 * Drives the Anchor block and Anchor Key through Game and checks each result twice: in the world
 * or on the player, and in the YAML config re-read from disk with Config.loadConfig, so a passing
 * check means the change reached the file. Each test joins its own player under a distinct name,
 * and the respawn cases link to different dimensions. After each step that should notify,
 * assertNotified compares only the newest notification in the HUD queue.
 */
package dev.selvinor.anchorteams;

import static dev.selvinor.anchorteams.TestGame.assertNotified;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvinor.anchorteams.blocks.Anchor;
import dev.selvinor.anchorteams.items.AnchorKey;
import dev.selvinor.anchorteams.render.NotificationRenderer.Type;
import dev.selvinor.anchorteams.util.Config;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;

import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * Linking with the key, breaking the anchor, respawning, removing links.
 */
class AnchorTest {
    @BeforeAll
    static void boot() throws Exception {
        // TestGame.boot deletes the config file only while Game.server is still null, so later
        // test classes in the same run reuse the server and the file that earlier classes wrote.
        TestGame.boot();
    }

    /**
     * Reads the link from the saved file under the player's UUID string rather than from
     * Common.config, so null means no link was saved.
     */
    static Config.AnchorLink savedLink(class_3222 player) throws Exception {
        return Config.loadConfig().getPlayerAnchor(player.method_5667().toString());
    }

    @Test
    void keyOnAnAnchorLinksOnceAndIsUsedUp() throws Exception {
        class_3222 player = Game.join("Linker");
        // Two keys let the test see that a successful link takes exactly one (2 to 1) and that the
        // refused second attempt takes none (still 1).
        class_1799 keys = player.mainHand = new class_1799(AnchorKey.anchor_key, 2);
        class_2338 anchor = new class_2338(10, 64, -3);
        class_2338 stone = new class_2338(11, 64, -3);
        player.method_51469().method_8501(anchor, Anchor.anchor.method_9564());
        player.method_51469().method_8501(stone, new class_2248(class_4970.class_2251.method_9637()).method_9564());

        // The key on a plain block returns field_5811 and saves no link.
        assertEquals(class_1269.field_5811, Game.useOn(player, stone));
        assertNull(savedLink(player));

        assertEquals(class_1269.field_21466, Game.useOn(player, anchor));
        // The link keeps block coordinates and the dimension id as a string, the same form
        // Anchor.method_9576 passes when it marks an anchor broken.
        assertEquals(new Config.AnchorLink(10, 64, -3, "minecraft:overworld"), savedLink(player));
        assertNotified(Type.SUCCESS, "Anchor linked successfully.");
        assertEquals(1, keys.method_7947());

        // A second use while already linked is refused with an error and leaves the stack count at
        // 1.
        Game.useOn(player, anchor);
        assertNotified(Type.ERROR, "You have already linked an anchor.");
        assertEquals(1, keys.method_7947());
    }

    @Test
    void breakingAnAnchorRecordsItAsBroken() throws Exception {
        class_3222 player = Game.join("Breaker");
        class_2338 pos = new class_2338(5, -20, 7);
        player.method_51469().method_8501(pos, Anchor.anchor.method_9564());
        Game.breakBlock(player, pos);
        // The broken id is anchor_x_y_z_dimension, with the dimension's colon turned into an
        // underscore: (5, -20, 7) in minecraft:overworld gives anchor_5_-20_7_minecraft_overworld,
        // and negative coordinates keep their minus sign.
        assertTrue(Config.loadConfig().broken_anchors.contains("anchor_5_-20_7_minecraft_overworld"));
    }

    /**
     * Ticks once after death and once after respawn, so work done on server ticks has happened
     * before the caller asserts.
     */
    static void dieAndRespawn(class_3222 player) {
        Game.die(player);
        Game.tick(1);
        Game.respawn(player);
        Game.tick(1);
    }

    @Test
    void respawnSendsLinkedPlayersToTheirAnchor() {
        class_3222 linked = Game.join("NetherLinked");
        PlayerAnchorManager.linkPlayerToAnchor(linked.method_5667(), 10, 64, -3, "minecraft:the_nether");
        dieAndRespawn(linked);
        // A nether link puts the player in the nether world, centred on the block one above the
        // anchor: (10, 64, -3) becomes 10.5, 65.5, -2.5.
        assertSame(Game.server.method_3847(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_60655("minecraft", "the_nether"))), linked.method_51469());
        assertEquals("10.5 65.5 -2.5", linked.method_23317() + " " + linked.method_23318() + " " + linked.method_23321());
        assertNotified(Type.INFO, "You respawned at your linked anchor.");

        class_3222 broken = Game.join("BrokenLinked");
        PlayerAnchorManager.linkPlayerToAnchor(broken.method_5667(), 1, 64, 1, "minecraft:overworld");
        // Marking the linked anchor broken makes the respawn put the player in game mode
        // field_9219, with an error.
        PlayerAnchorManager.markAnchorAsBroken(1, 64, 1, "minecraft:overworld");
        dieAndRespawn(broken);
        assertEquals(class_1934.field_9219, broken.gameMode());
        assertNotified(Type.ERROR, "Your anchor has been broken!");

        class_3222 lost = Game.join("EndLinked");
        PlayerAnchorManager.linkPlayerToAnchor(lost.method_5667(), 1, 64, 1, "minecraft:the_end");
        // minecraft:the_end counts as a missing dimension here, so the player stays in
        // method_30002's world and gets an error.
        dieAndRespawn(lost);
        assertSame(Game.server.method_30002(), lost.method_51469());
        assertNotified(Type.ERROR, "Your anchor's dimension no longer exists.");

        class_3222 unlinked = Game.join("Unlinked");
        dieAndRespawn(unlinked);
        // With no link, the player ends up at 0.5, 64.0, 0.5 in method_30002's world in game mode
        // field_9215, and no notification is checked.
        assertEquals("0.5 64.0 0.5", unlinked.method_23317() + " " + unlinked.method_23318() + " " + unlinked.method_23321());
        assertSame(Game.server.method_30002(), unlinked.method_51469());
        assertEquals(class_1934.field_9215, unlinked.gameMode());
    }

    @Test
    void removingAndClearingLinksReachTheFile() throws Exception {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        PlayerAnchorManager.linkPlayerToAnchor(first, 1, 2, 3, "minecraft:overworld");
        PlayerAnchorManager.linkPlayerToAnchor(second, 4, 5, 6, "minecraft:overworld");

        // Random UUIDs need no joined player; removing one link must leave the other in the file,
        // and clearAllAnchors must then empty anchor_links on disk.
        PlayerAnchorManager.removeAnchorLink(first);
        assertNull(Config.loadConfig().getPlayerAnchor(first.toString()));
        assertNotNull(Config.loadConfig().getPlayerAnchor(second.toString()));

        PlayerAnchorManager.clearAllAnchors();
        assertTrue(Config.loadConfig().anchor_links.isEmpty());
    }
}
