/*
 * Finds respawns at the end of every server tick by checking each listed player's health. A
 * respawn is counted when health was at or below zero on the previous tick and is above zero now.
 * A concurrent map of last-seen health per UUID is the only state, and it is rewritten after each
 * check. On a respawn, a player with no anchor link or no location is only logged. If the anchor
 * is broken, the player's game mode is changed (the log calls it spectator) and an error
 * notification is sent. Otherwise the stored dimension string is resolved to a server world and
 * the player is teleported above the anchor.
 */
package dev.selvinor.anchorteams.handlers;

import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.util.Log;
import dev.selvinor.anchorteams.util.PlayerAnchorManager;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class PlayerRespawnHandler {
    /**
     * Each player's health from the previous tick, keyed by UUID; processPlayerRespawn reads it
     * and overwrites it once per tick.
     */
    private static final Map<UUID, Float> playerLastHealth = new ConcurrentHashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // A single try wraps the whole loop, so an exception for one player skips the
            // remaining players for that tick; it is logged instead of escaping the tick event.
            try {
                for (class_3222 player : server.method_3760().method_14571()) {
                    processPlayerRespawn(player, server);
                }
            } catch (Exception e) {
                Log.error("Error processing player respawn", e);
            }
        });
    }

    private static void processPlayerRespawn(class_3222 player, MinecraftServer server) {
        UUID playerUuid = player.method_5667();
        float currentHealth = player.method_6032();

        // A player with no entry yet defaults to their current health, so a first sighting never
        // counts as a respawn; joining at 20.0 compares 20.0 with 20.0.
        float lastHealth = playerLastHealth.getOrDefault(playerUuid, currentHealth);

        // Detect respawn: health goes from <=0 to >0
        if (lastHealth <= 0.0F && currentHealth > 0.0F) {
            // Example: a tick that stores 0.0 followed by a tick reading 20.0 triggers this once,
            // and the next tick compares 20.0 with 20.0 and does nothing.
            onPlayerRespawned(player, server);
        }

        // The value is stored after the comparison so the next tick compares against this tick;
        // storing it first would make last and current always equal.
        playerLastHealth.put(playerUuid, currentHealth);
    }

    private static void onPlayerRespawned(class_3222 player, MinecraftServer server) {
        UUID playerUuid = player.method_5667();

        if (!PlayerAnchorManager.hasAnchor(playerUuid)) {
            Log.debug("Player {} respawned with no anchor linked", player.method_5477().getString());
            return;
        }

        PlayerAnchorManager.AnchorLocation anchorLocation = PlayerAnchorManager.getAnchorLocation(playerUuid);

        // hasAnchor and getAnchorLocation are separate lookups, so a link whose location comes
        // back null is logged and the player is left where they are.
        if (anchorLocation == null) {
            Log.warn("Player {} has anchor link but location data is null", player.method_5477().getString());
            return;
        }

        // The broken check receives only the saved coordinates and dimension string, not a world
        // object.
        if (PlayerAnchorManager.isAnchorBroken(
                anchorLocation.x, anchorLocation.y, anchorLocation.z, anchorLocation.dimension)) {
            handleBrokenAnchorRespawn(player, anchorLocation);
        } else {
            handleValidAnchorRespawn(player, server, anchorLocation);
        }
    }

    private static void handleBrokenAnchorRespawn(
            class_3222 player,
            PlayerAnchorManager.AnchorLocation anchorLocation
    ) {
        Log.info("Player {} respawned but linked anchor at {} was broken. Setting to spectator mode.",
                player.method_5477().getString(), anchorLocation);

        // The link is not cleared here, so later respawns take this branch again for as long as
        // hasAnchor and isAnchorBroken keep returning true.
        player.method_7336(class_1934.field_9219);

        NotificationNetwork.sendNotificationToPlayer(
                player,
                NotificationRenderer.Type.ERROR,
                "Your anchor has been broken!"
        );
    }

    private static void handleValidAnchorRespawn(
            class_3222 player,
            MinecraftServer server,
            PlayerAnchorManager.AnchorLocation anchorLocation
    ) {
        // Any exception during the world lookup or the teleport is logged, which leaves the player
        // where they respawned with no notification.
        try {
            class_3218 targetWorld = getTargetWorld(server, anchorLocation.dimension);

            if (targetWorld == null) {
                handleDimensionNotFound(player, anchorLocation);
                return;
            }

            teleportPlayerToAnchor(player, targetWorld, anchorLocation);
        } catch (Exception e) {
            Log.error("Failed to teleport player {} to anchor", player.method_5477().getString(), e);
        }
    }

    /**
     * Returns null when parsing throws IllegalArgumentException; handleValidAnchorRespawn treats
     * any null, from here or from method_3847, as a missing dimension.
     */
    private static class_3218 getTargetWorld(MinecraftServer server, String dimensionStr) {
        try {
            class_2960 dimensionId = class_2960.method_60654(dimensionStr);
            class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, dimensionId);
            return server.method_3847(worldKey);
        } catch (IllegalArgumentException e) {
            Log.error("Invalid dimension identifier: {}", dimensionStr, e);
            return null;
        }
    }

    private static void teleportPlayerToAnchor(
            class_3222 player,
            class_3218 targetWorld,
            PlayerAnchorManager.AnchorLocation anchorLocation
    ) {
        // Targets the block's centre in x and z and 1.5 above the stored y, and keeps the player's
        // own method_36454 and method_36455 values; an anchor at (10, 64, -3) gives (10.5, 65.5,
        // -2.5).
        player.method_48105(
                targetWorld,
                anchorLocation.x + 0.5,
                anchorLocation.y + 1.5f,
                anchorLocation.z + 0.5,
                Set.of(),
                player.method_36454(),
                player.method_36455(),
                false
        );

        NotificationNetwork.sendNotificationToPlayer(
                player,
                NotificationRenderer.Type.INFO,
                "You respawned at your linked anchor."
        );

        Log.info("Teleported {} to anchor at ({}, {}, {})",
                player.method_5477().getString(),
                anchorLocation.x, anchorLocation.y, anchorLocation.z);
    }

    /**
     * Only logs and notifies; the player is not moved and the anchor link is kept.
     */
    private static void handleDimensionNotFound(
            class_3222 player,
            PlayerAnchorManager.AnchorLocation anchorLocation
    ) {
        Log.error("Could not find dimension {} for respawn of {}",
                anchorLocation.dimension, player.method_5477().getString());
        NotificationNetwork.sendNotificationToPlayer(
                player,
                NotificationRenderer.Type.ERROR,
                "Your anchor's dimension no longer exists."
        );
    }
}
