// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection, which
// here knows the server's player at its other end.
package net.minecraft;

public class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }
}
