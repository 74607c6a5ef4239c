/*
 * Defines the anchor key item, which links the player who uses it to the Anchor block at the
 * context position. On the server side, method_7884 first checks Common.config for an existing
 * link under the player's UUID string. With no link, it records the block's coordinates and
 * dimension id through PlayerAnchorManager, plays a link sound, sends a success notification and
 * removes one key from the stack. A player who already has a link gets an error notification and a
 * fail sound instead, and keeps the key.
 */
package dev.selvinor.anchorteams.items;

import dev.selvinor.anchorteams.Common;
import dev.selvinor.anchorteams.blocks.Anchor;
import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.util.Log;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;
import dev.selvinor.xdlib.api.v7.Register;

import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AnchorKey extends class_1792 {
    /**
     * Stays null until register() runs; the creative tab's entry list reads it.
     */
    public static class_1792 anchor_key;

    public static void register() {
        anchor_key = Register.registerItem(AnchorKey::new, new class_1792.class_1793(), "anchor_key", "anchorteams");
    }

    public AnchorKey(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1799 stack = context.method_8041();

        if (world.method_8608()) return class_1269.field_5812;

        if (world.method_8320(context.method_8037()).method_26204() != Anchor.anchor)
            return class_1269.field_5811;

        if (context.method_8036() == null) return class_1269.field_5811;

        // The null check above guarantees a player, and the cast relies on it being a class_3222
        // whenever world.method_8608() is false.
        class_3222 player = (class_3222) context.method_8036();
        UUID playerUuid = player.method_5667();

        // This existing-link check reads Common.config by UUID string, whereas the handlers use
        // PlayerAnchorManager.hasAnchor.
        if (Common.config.getPlayerAnchor(playerUuid.toString()) != null) {
            NotificationNetwork.sendNotificationToPlayer(player, NotificationRenderer.Type.ERROR, "You have already linked an anchor.");
            playFailSound(world, context.method_8037());
            return class_1269.field_5811;
        }

        // This is the string form of world.method_27983().method_29177(), the same form that
        // PlayerRespawnHandler.getTargetWorld parses with method_60654.
        String dimensionName = world.method_27983().method_29177().toString();
        int x = context.method_8037().method_10263();
        int y = context.method_8037().method_10264();
        int z = context.method_8037().method_10260();

        try {
            PlayerAnchorManager.linkPlayerToAnchor(playerUuid, x, y, z, dimensionName);

            playLinkSound(world, context.method_8037());

            NotificationNetwork.sendNotificationToPlayer(player, NotificationRenderer.Type.SUCCESS, "Anchor linked successfully.");

            // A key is consumed only after linking, the sound and the notification complete
            // without throwing; a stack of 3 drops to 2.
            stack.method_7934(1);

            Log.info("{} linked to anchor at {} in {}",
                    player.method_5477().getString(),
                    context.method_8037().method_23854(),
                    dimensionName);

            return class_1269.field_21466;
        } catch (Exception e) {
            // Any exception from linking onward is logged and returns field_5811, with no fail
            // sound or notification.
            Log.error("Failed to link anchor for player {}", playerUuid, e);
            return class_1269.field_5811;
        }
    }

    private void playLinkSound(class_1937 world, class_2338 pos) {
        world.method_8396(null, pos, class_3417.field_48792, class_3419.field_15245, 1.0F, 1.0F);
    }

    private void playFailSound(class_1937 world, class_2338 pos) {
        world.method_8396(null, pos, class_3417.field_48799, class_3419.field_15245, 1.0F, 1.0F);
    }
}
