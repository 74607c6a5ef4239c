package dev.selvinor.anchorteams;

import dev.selvinor.anchorteams.network.ClientVersionHandler;
import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.render.WatermarkRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * The client entrypoint: notification receiver, version check and the HUD.
 */
@Environment(EnvType.CLIENT)
public class Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        NotificationNetwork.registerClientHandlers();
        ClientVersionHandler.register();

        // The watermark is drawn first, so notifications stay on top of it.
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            WatermarkRenderer.render(context);
            NotificationRenderer.render(context);
        });
    }
}
