/*
 * A mixin on class_1714 that injects at the head of method_7597, so a player with a linked anchor
 * cannot use it from more than 10 blocks away. For a class_3222 player with an anchor who is
 * outside that radius, it sends a warning, plays the fail sound and sets the return value to
 * false, which cancels the original method. In every other case the original method runs
 * unchanged.
 */
package dev.selvinor.anchorteams.mixins;

import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;

import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1714.class)
public class CraftingScreenHandlerMixin {
    @Inject(method = "method_7597", at = @At("HEAD"), cancellable = true)
    private void onCanUse(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        if (player.method_73183().method_8608()) return;

        if (player instanceof class_3222 serverPlayer) {
            // Applies the same anchor-and-10-block rule as AnchorProximityHandler, here through
            // method_7597's return value.
            if (!PlayerAnchorManager.hasAnchor(serverPlayer.method_5667())) return;

            if (PlayerAnchorManager.isPlayerWithinAnchor(serverPlayer.method_5667(), serverPlayer, 10)) return;

            NotificationNetwork.sendNotificationToPlayer(serverPlayer, NotificationRenderer.Type.WARNING, "You must be within 10 blocks of your anchor.");
            playFailSound(serverPlayer.method_51469(), serverPlayer.method_24515());
            cir.setReturnValue(false);
        }
    }

    @Unique
    private void playFailSound(class_1937 world, class_2338 pos) {
        world.method_8396(null, pos, class_3417.field_48799, class_3419.field_15245, 1.0F, 1.0F);
    }
}
