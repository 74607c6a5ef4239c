/*
 * Stores per-player anchor links and broken-anchor markers in the shared Common.config, keyed by
 * the player's UUID string or by an id built from coordinates and dimension. Each mutating method
 * changes the in-memory config first and then writes the whole config with Config.saveConfig. A
 * save failure is logged, not thrown, so the in-memory change stays in place even when it was not
 * persisted. isPlayerWithinAnchor reads a link back through getAnchorLocation and compares the
 * player's squared distance with a radius.
 */
package dev.selvinor.anchorteams.util;

import dev.selvinor.anchorteams.Common;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;

public class PlayerAnchorManager {

    /**
     * Detached copy of a stored link; changing its fields does not touch the config.
     */
    public static class AnchorLocation {
        public int x, y, z;
        public String dimension;

        public AnchorLocation(int x, int y, int z, String dimension) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
        }

        @Override
        public String toString() {
            return String.format("AnchorLocation{x=%d, y=%d, z=%d, dimension=%s}", x, y, z, dimension);
        }
    }

    /**
     * Returns true, meaning no restriction, when the player has no anchor or the radius option is
     * off; both checks run before any position is read.
     */
    public static boolean isPlayerWithinAnchor(UUID playerUuid, class_1657 player, int radius) {
        AnchorLocation anchor = getAnchorLocation(playerUuid);
        if (anchor == null) return true;
        if (!Common.config.enable_radius_to_anchor) return true;

        String currentDimension = player.method_73183().method_27983().method_29177().toString();
        // A different dimension fails the check whatever the distance.
        if (!currentDimension.equals(anchor.dimension)) return false;

        class_2338 playerPos = player.method_24515();

        // The +0.5 terms cancel, so each delta is the plain integer difference, e.g. player x 10
        // and anchor x 7 give dx 3.
        double dx = (playerPos.method_10263() + 0.5) - (anchor.x + 0.5);
        double dy = (playerPos.method_10264() + 0.5) - (anchor.y + 0.5);
        double dz = (playerPos.method_10260() + 0.5) - (anchor.z + 0.5);

        double distanceSq = dx * dx + dy * dy + dz * dz;
        // Squared distances are compared to avoid a square root, e.g. radius 5 with deltas 3, 4, 0
        // gives 25 <= 25, so the player is inside; the boundary counts as inside.
        boolean within = distanceSq <= (radius * radius);
        Log.info("Player {} distance to anchor {}: {} (within {}?)", player.method_5477().getString(), anchor, Math.sqrt(distanceSq), within);
        return within;
    }

    public static void linkPlayerToAnchor(UUID playerUuid, int x, int y, int z, String dimension) {
        String uuid = playerUuid.toString();
        Common.config.linkPlayerToAnchor(uuid, x, y, z, dimension);
        try {
            Config.saveConfig(Common.config);
            Log.info("Linked player {} to anchor at ({}, {}, {}) in {}", uuid, x, y, z, dimension);
        } catch (IOException e) {
            Log.error("Failed to save player anchor link to config", e);
        }
    }

    /**
     * Returns null when the UUID has no link, which callers such as isPlayerWithinAnchor treat as
     * having no anchor.
     */
    public static AnchorLocation getAnchorLocation(UUID playerUuid) {
        String uuid = playerUuid.toString();
        Config.AnchorLink link = Common.config.getPlayerAnchor(uuid);
        if (link == null) return null;
        return new AnchorLocation(link.x(), link.y(), link.z(), link.dimension());
    }

    public static boolean hasAnchor(UUID playerUuid) {
        return Common.config.getPlayerAnchor(playerUuid.toString()) != null;
    }

    public static void removeAnchorLink(UUID playerUuid) {
        String uuid = playerUuid.toString();
        Common.config.removePlayerAnchor(uuid);
        try {
            Config.saveConfig(Common.config);
            Log.info("Removed anchor link for player {}", uuid);
        } catch (IOException e) {
            Log.error("Failed to save config after removing anchor link", e);
        }
    }

    /**
     * The id comes from getAnchorId, so isAnchorBroken finds this marker only when given the same
     * coordinates and the same dimension string.
     */
    public static void markAnchorAsBroken(int x, int y, int z, String dimension) {
        String anchorId = Common.config.getAnchorId(x, y, z, dimension);
        Common.config.markAnchorAsBroken(anchorId);
        try {
            Config.saveConfig(Common.config);
            Log.info("Marked anchor {} at ({}, {}, {}) as broken", anchorId, x, y, z);
        } catch (IOException e) {
            Log.error("Failed to save broken anchor to config", e);
        }
    }

    public static boolean isAnchorBroken(int x, int y, int z, String dimension) {
        String anchorId = Common.config.getAnchorId(x, y, z, dimension);
        return Common.config.isAnchorBroken(anchorId);
    }

    /**
     * Empties only anchor_links and then saves.
     */
    public static void clearAllAnchors() {
        Common.config.anchor_links.clear();
        try {
            Config.saveConfig(Common.config);
            Log.info("Cleared all player anchor links");
        } catch (IOException e) {
            Log.error("Failed to save config after clearing anchors", e);
        }
    }
}
