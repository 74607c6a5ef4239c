// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_48792 = new class_3414();
    public static final class_3414 field_48799 = new class_3414();
}
