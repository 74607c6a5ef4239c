// Stand-in for Minecraft's PlayerEntity (class_1657), with the parts of Entity and LivingEntity the
// mod reads: uuid, name, world, position, rotation and health. The host keeps the held stack and
// the open crafting screen here.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 {
    private final UUID uuid;
    private final class_2561 name;
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    private float health = 20.0F;
    public class_1799 mainHand;
    public class_1714 screen;

    protected class_1657(class_1937 world, String name) {
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.name = class_2561.method_43470(name);
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_1937 method_73183() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }
}
