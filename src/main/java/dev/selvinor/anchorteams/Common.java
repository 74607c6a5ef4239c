package dev.selvinor.anchorteams;

import dev.selvinor.anchorteams.blocks.Anchor;
import dev.selvinor.anchorteams.creativetabs.AnchorTeamsCreativeTab;
import dev.selvinor.anchorteams.handlers.AnchorProximityHandler;
import dev.selvinor.anchorteams.handlers.PlayerRespawnHandler;
import dev.selvinor.anchorteams.items.AnchorKey;
import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.network.ServerVersionHandler;
import dev.selvinor.anchorteams.util.Config;
import dev.selvinor.anchorteams.util.Log;

import java.io.IOException;

import net.fabricmc.api.ModInitializer;

/**
 * The main entrypoint: loads the config, then registers every part of the mod.
 */
public class Common implements ModInitializer {
    public static Config.AnchorTeamsConfig config;

    @Override
    public void onInitialize() {
        try {
            config = Config.loadConfig();
        } catch (IOException e) {
            // As loadConfig does for a file it cannot read, the mod runs on defaults.
            Log.error("Failed to load configuration, using defaults", e);
            config = new Config.AnchorTeamsConfig();
        }

        // The tab's entries name both items, so they are registered first.
        Anchor.register();
        AnchorKey.register();
        AnchorTeamsCreativeTab.register();

        NotificationNetwork.register();
        ServerVersionHandler.register();
        AnchorProximityHandler.register();
        PlayerRespawnHandler.register();
    }
}
