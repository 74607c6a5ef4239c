/*
 * Carries HUD notifications from server to client. The server wraps a type and text in a
 * NotificationPayload and sends it to one player, and the client receiver hands both fields to
 * NotificationRenderer.add. register declares the payload type and has to run before anything
 * sends or receives it.
 */
package dev.selvinor.anchorteams.network;

import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.util.Log;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Extremely simple network handler for AnchorTeams notifications.
 */
public class NotificationNetwork {
    public static void register() {
        PayloadTypeRegistry.playS2C().register(NotificationPayload.ID, NotificationPayload.CODEC);
    }

    @Environment(EnvType.CLIENT)
    public static void registerClientHandlers() {
        ClientPlayNetworking.registerGlobalReceiver(
                NotificationPayload.ID,
                (payload, context) -> NotificationRenderer.add(payload.type(), payload.message())
        );
    }

    /**
     * Any exception from building or sending the payload is logged and swallowed, so callers get
     * no signal that the player did not receive it.
     */
    public static void sendNotificationToPlayer(class_3222 player, NotificationRenderer.Type type, String message) {
        try {
            NotificationPayload payload = new NotificationPayload(type, message);
            ServerPlayNetworking.send(player, payload);
        } catch (Exception e) {
            Log.error("[AnchorTeams] - Failed to send notification to player", e);
        }
    }
}
