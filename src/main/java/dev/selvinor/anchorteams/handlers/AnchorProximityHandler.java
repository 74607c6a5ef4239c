/*
 * Stops a server player who has linked an anchor from using certain blocks while farther than 10
 * blocks from that anchor. A Fabric UseBlockCallback listener reads the block state at the hit
 * position and checks it against four block classes. On a match, it asks PlayerAnchorManager
 * whether the player has an anchor and is within range. Out of range, the player gets a warning
 * notification and a fail sound, and the listener returns class_1269.field_5814. Every other path
 * returns class_1269.field_5811.
 */
package dev.selvinor.anchorteams.handlers;

import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3710;
import net.minecraft.class_3716;
import net.minecraft.class_3865;

public class AnchorProximityHandler {

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (world.method_8608()) return class_1269.field_5811;

            // Only class_3222 players are checked; any other player type falls through to
            // field_5811.
            if (player instanceof class_3222 serverPlayer) {
                class_2680 blockState = world.method_8320(hitResult.method_17777());
                if (isRestrictedBlock(blockState)) {
                    return handleRestrictedBlockAccess(serverPlayer);
                }
                return class_1269.field_5811;
            }

            return class_1269.field_5811;
        });
    }

    /**
     * A player with no linked anchor is never restricted, so only an anchored player outside the
     * radius is refused.
     */
    private static class_1269 handleRestrictedBlockAccess(class_3222 player) {
        if (!PlayerAnchorManager.hasAnchor(player.method_5667())) return class_1269.field_5811;

        // The radius 10 must stay in step with the number in the warning text below, or the
        // message will state the wrong distance.
        if (PlayerAnchorManager.isPlayerWithinAnchor(player.method_5667(), player, 10)) return class_1269.field_5811;

        NotificationNetwork.sendNotificationToPlayer(
                player,
                NotificationRenderer.Type.WARNING,
                "You must be within 10 blocks of your anchor."
        );
        playFailSound(player.method_51469(), player.method_24515());
        return class_1269.field_5814;
    }

    /**
     * The instanceof tests also match subclasses, so any block extending one of these four classes
     * is restricted too.
     */
    private static boolean isRestrictedBlock(class_2680 blockState) {
        return blockState.method_26204() instanceof class_2281 ||
                blockState.method_26204() instanceof class_3865 ||
                blockState.method_26204() instanceof class_3716 ||
                blockState.method_26204() instanceof class_3710;
    }

    /**
     * Uses the same sound, category, volume and pitch as the fail sounds in AnchorKey and the
     * crafting mixin, played at the player's position.
     */
    private static void playFailSound(class_1937 world, class_2338 pos) {
        world.method_8396(null, pos, class_3417.field_48799, class_3419.field_15245, 1.0F, 1.0F);
    }
}
