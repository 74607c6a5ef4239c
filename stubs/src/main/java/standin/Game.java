// Stand-in for the game that loads the mod: boots once per JVM as Fabric Loader does (reads
// fabric.mod.json from the class path and calls the main, then the client entrypoints), then holds
// one server and one client and does for the example and the tests what a player would do.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1714;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2304;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public final class Game {
    public static MinecraftServer server;
    public static final class_310 client = class_310.method_1551();

    public static synchronized void boot() throws Exception {
        if (server != null) return;
        List<JsonObject> mods = MixinAgent.mods();
        if (mods.isEmpty()) throw new IllegalStateException("No fabric.mod.json on the class path");
        for (JsonObject mod : mods) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        server = new MinecraftServer();
    }

    /** The player joins the overworld at its spawn, and the client connects as them. */
    public static class_3222 join(String name) {
        class_3222 player = new class_3222(server, server.method_30002(), name);
        player.method_5814(0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
        client.connect(new class_634(player));
        return player;
    }

    public static void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
            client.tick();
        }
    }

    /**
     * The player uses their held stack on a block: UseBlockCallback first; on PASS a crafting table
     * opens its screen, and anything else goes to the held item.
     */
    public static class_1269 useOn(class_3222 player, class_2338 pos) {
        class_1937 world = player.method_73183();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos));
        if (result != class_1269.field_5811) return result;
        if (world.method_8320(pos).method_26204() instanceof class_2304) {
            player.screen = new class_1714(world, pos);
            return class_1269.field_5812;
        }
        if (player.mainHand == null) return class_1269.field_5811;
        return player.mainHand.method_7909().method_7884(new class_1838(player, player.mainHand, pos));
    }

    public static void breakBlock(class_3222 player, class_2338 pos) {
        class_1937 world = player.method_73183();
        class_2680 state = world.method_8320(pos);
        state.method_26204().method_9576(world, pos, state, player);
        world.method_8501(pos, class_2246.field_10124.method_9564());
    }

    public static void die(class_3222 player) {
        player.method_6033(0.0F);
    }

    /** As without a bed: full health at the overworld spawn. */
    public static void respawn(class_3222 player) {
        player.method_6033(20.0F);
        player.method_48105(server.method_30002(), 0.5, 64, 0.5, Set.of(), player.method_36454(), player.method_36455(), false);
    }
}
