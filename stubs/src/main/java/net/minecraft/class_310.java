// Stand-in for Minecraft's MinecraftClient (class_310): the one client, its text renderer and
// window, and its connection (null until it joins). Connecting fires INIT before the handler is
// set; disconnecting fires DISCONNECT. A HUD frame runs the HUD callbacks onto a fresh image.
package net.minecraft;

import java.awt.image.BufferedImage;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static final class_310 instance = new class_310();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(427, 240);
    private class_634 networkHandler;

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Host helper: joins the server as the given handler's player. */
    public void connect(class_634 handler) {
        ClientPlayConnectionEvents.INIT.invoker().onPlayInit(handler, this);
        networkHandler = handler;
    }

    /** Host helper: leaves the server. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        networkHandler = null;
    }

    /** Host helper: one client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host helper: draws one HUD frame, at the window's scaled size. */
    public BufferedImage renderHud() {
        BufferedImage image = new BufferedImage(window.method_4486(), window.method_4502(), BufferedImage.TYPE_INT_ARGB);
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(image), new class_9779());
        return image;
    }
}
