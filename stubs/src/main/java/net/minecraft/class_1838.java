// Stand-in for Minecraft's ItemUsageContext (class_1838): who uses which stack on which block.
package net.minecraft;

public class class_1838 {
    private final class_1657 player;
    private final class_1799 stack;
    private final class_2338 pos;

    public class_1838(class_1657 player, class_1799 stack, class_2338 pos) {
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    /**
     * Takes the player's world, where Minecraft's context keeps its own world.
     */
    public class_1937 method_8045() {
        return player.method_73183();
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_1657 method_8036() {
        return player;
    }
}
