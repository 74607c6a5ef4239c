// The example: boots the mod in the stand-in game, lets one player join, runs a few dozen server
// and client ticks (the client's version check goes out and is answered), and prints what happened.
package standin;

import net.minecraft.class_3222;

public final class Example {
    public static void main(String[] args) throws Exception {
        Game.boot();
        class_3222 player = Game.join("Steve");
        System.out.println("Joined: " + player.method_5477().getString() + " (" + player.method_5667() + ")");
        Game.tick(40);
        boolean online = Game.server.method_3760().method_14571().contains(player);
        System.out.println(online
                ? "Version check accepted: " + player.method_5477().getString() + " is still online after 40 ticks"
                : "Kicked: " + player.field_13987.disconnectReason.getString());
    }
}
