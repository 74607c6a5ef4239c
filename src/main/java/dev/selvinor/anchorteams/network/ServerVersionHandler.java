/*
 * Registers the client-to-server version check payload and, for each one received, compares the
 * client's reported version with the server's own. When they differ the player is disconnected
 * with a message naming the required version. Players whose client never sends the payload are not
 * checked by this code.
 */
package dev.selvinor.anchorteams.network;

import dev.selvinor.anchorteams.util.Log;
import dev.selvinor.anchorteams.util.Version;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Handles server-side version checking when players join.
 */
public class ServerVersionHandler {
    public static void register() {
        PayloadTypeRegistry.playC2S().register(VersionCheckPayload.ID, VersionCheckPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(VersionCheckPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String serverVersion = Version.getModVersion();

            Log.info("Received version check from {}: {} (server: {})",
                    player.method_5477().getString(), payload.clientVersion(), serverVersion);

            // Compatibility is exact string equality, so "1.2" from the client against "1.2.0" on
            // the server counts as a mismatch and the player is removed.
            if (!payload.isCompatible(serverVersion)) {
                String kickMessage = "§cYou need version " + serverVersion + " of Anchor Teams!";

                Log.warn("Kicking {} due to version mismatch. Client: {}, Server: {}",
                        player.method_5477().getString(), payload.clientVersion(), serverVersion);

                player.field_13987.method_52396(class_2561.method_43470(kickMessage));
            }
        });
    }

}
