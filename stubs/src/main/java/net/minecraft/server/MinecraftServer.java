// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the player list, and the
// server tick (open screens that can no longer be used are closed, then END_SERVER_TICK fires).
package net.minecraft.server;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = Map.of(
            worldKey("overworld"), new class_3218(worldKey("overworld")),
            worldKey("the_nether"), new class_3218(worldKey("the_nether")));

    private static class_5321<class_1937> worldKey(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return method_3847(worldKey("overworld"));
    }

    /** Host helper: one server tick. */
    public void tick() {
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            if (player.screen != null && !player.screen.method_7597(player)) player.screen = null;
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
