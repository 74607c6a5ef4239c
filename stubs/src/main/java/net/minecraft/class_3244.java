// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): disconnecting a player removes
// them from the server, keeps the reason, and disconnects the client playing as them.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    private final class_3222 player;
    public class_2561 disconnectReason;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public void method_52396(class_2561 reason) {
        disconnectReason = reason;
        server.method_3760().method_14571().remove(player);
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null && client.method_1562().player == player) client.disconnect();
    }
}
