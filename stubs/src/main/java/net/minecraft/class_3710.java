// Stand-in for Minecraft's BlastFurnaceBlock (class_3710).
package net.minecraft;

public class class_3710 extends class_2248 {
    public class_3710(class_4970.class_2251 settings) {
        super(settings);
    }
}
