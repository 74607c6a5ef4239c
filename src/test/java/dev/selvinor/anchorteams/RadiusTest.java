/*
 * Checks the radius rule, which limits where a linked player may use certain blocks, measured from
 * the player's linked anchor. Each test joins a player linked to (0, 64, 0) in the overworld and
 * turns Common.config.enable_radius_to_anchor on. The block under test goes at (0, 64, 30), and
 * the player is moved along z to set their distance from the anchor. ruleOff turns the flag back
 * off after every test, because Common.config is shared with the other test classes.
 */
package dev.selvinor.anchorteams;

import static dev.selvinor.anchorteams.TestGame.assertNotified;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.selvinor.anchorteams.render.NotificationRenderer.Type;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2304;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3710;
import net.minecraft.class_3716;
import net.minecraft.class_3865;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * With the radius rule on, a player linked to the anchor at (0, 64, 0) in the
 * overworld may use containers and crafting tables only within 10 blocks of it.
 */
class RadiusTest {
    static final class_4970.class_2251 SETTINGS = class_4970.class_2251.method_9637();
    static final String WARNING = "You must be within 10 blocks of your anchor.";

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @AfterEach
    void ruleOff() {
        Common.config.enable_radius_to_anchor = false;
    }

    static class_3222 linkedPlayer(String name) {
        class_3222 player = Game.join(name);
        PlayerAnchorManager.linkPlayerToAnchor(player.method_5667(), 0, 64, 0, "minecraft:overworld");
        Common.config.enable_radius_to_anchor = true;
        return player;
    }

    /**
     * The block is always placed at z 30 and only the player moves, so the distance that decides
     * each result is the player's distance from the anchor, not from the block.
     */
    static class_1269 use(class_3222 player, double z, class_2248 block) {
        class_2338 pos = new class_2338(0, 64, 30);
        player.method_73183().method_8501(pos, block.method_9564());
        player.method_5814(0.5, 64, z);
        return Game.useOn(player, pos);
    }

    @Test
    void containersRefuseLinkedPlayersFarFromTheirAnchor() {
        class_3222 player = linkedPlayer("Looter");
        class_1937 world = player.method_73183();
        // A fresh instance of each of the four gated block classes goes through the same
        // allowed-then-refused pair.
        for (class_2248 block : List.of(new class_2281(SETTINGS), new class_3865(SETTINGS), new class_3716(SETTINGS), new class_3710(SETTINGS))) {
            assertEquals(class_1269.field_5811, use(player, 9.5, block));
            // Sounds are cleared after the allowed use, so only what the refused use plays is
            // left: exactly one class_3417.field_48799.
            world.playedSounds.clear();
            assertEquals(class_1269.field_5814, use(player, 11.5, block));
            assertNotified(Type.WARNING, WARNING);
            assertEquals(List.of(class_3417.field_48799), world.playedSounds);
        }
    }

    @Test
    void radiusRuleBranches() {
        class_3222 player = linkedPlayer("Wanderer");
        class_2281 chest = new class_2281(SETTINGS);
        // The test treats z 10.5 as exactly 10 blocks from the anchor at z 0, and that use passes,
        // so the limit is inclusive.
        assertEquals(class_1269.field_5811, use(player, 10.5, chest), "exactly 10 blocks is within");
        // A plain block is not gated, even 40.5 blocks out.
        assertEquals(class_1269.field_5811, use(player, 40.5, new class_2248(SETTINGS)), "other blocks are not gated");

        class_5321<class_1937> nether = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether"));
        // After the teleport, method_73183 is the nether world, so the chest is placed there.
        // Being next to the anchor's x and z still fails because the link is in the overworld.
        player.method_48105(Game.server.method_3847(nether), 0.5, 64, 0.5, Set.of(), 0, 0, false);
        assertEquals(class_1269.field_5814, use(player, 0.5, chest), "another dimension is out of range");

        Common.config.enable_radius_to_anchor = false;
        // With the rule off, the same nether use passes.
        assertEquals(class_1269.field_5811, use(player, 0.5, chest), "rule off");

        Common.config.enable_radius_to_anchor = true;
        // A player with no link passes at 40.5 even with the rule on.
        assertEquals(class_1269.field_5811, use(Game.join("Unlinked"), 40.5, chest), "no link");
    }

    @Test
    void craftingTableClosesForLinkedPlayersFarFromTheirAnchor() {
        class_3222 player = linkedPlayer("Crafter");
        class_2338 table = new class_2338(0, 64, 12);
        player.method_73183().method_8501(table, new class_2304(SETTINGS).method_9564());
        player.method_5814(0.5, 64, 9.5);
        // Opening the table is not refused at 9.5: the use returns field_5812, and the screen is
        // open after the next tick.
        assertEquals(class_1269.field_5812, Game.useOn(player, table));
        Game.tick(1);
        assertNotNull(player.screen);

        // Still within reach of the table, but 14 blocks from the anchor.
        player.method_5814(0.5, 64, 14.5);
        Game.tick(1);
        // Moving to 14.5 leaves the table at z 12 close by, yet on the next tick the screen is
        // closed and the warning is shown, so the check runs on ticks while the screen is open.
        assertNull(player.screen);
        assertNotified(Type.WARNING, WARNING);
    }
}
