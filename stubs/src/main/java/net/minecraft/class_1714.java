// Stand-in for Minecraft's CraftingScreenHandler (class_1714): the screen a crafting table opens.
package net.minecraft;

public class class_1714 {
    private final class_1937 world;
    private final class_2338 pos;

    public class_1714(class_1937 world, class_2338 pos) {
        this.world = world;
        this.pos = pos;
    }

    /** canUse: the table still stands and the player is within 8 blocks of its centre. */
    public boolean method_7597(class_1657 player) {
        if (player.method_73183() != world || !(world.method_8320(pos).method_26204() instanceof class_2304)) return false;
        double dx = player.method_23317() - (pos.method_10263() + 0.5);
        double dy = player.method_23318() - (pos.method_10264() + 0.5);
        double dz = player.method_23321() - (pos.method_10260() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
