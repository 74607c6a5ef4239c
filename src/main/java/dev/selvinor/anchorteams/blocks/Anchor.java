package dev.selvinor.anchorteams.blocks;

import dev.selvinor.anchorteams.util.PlayerAnchorManager;
import dev.selvinor.xdlib.api.v7.Register;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * The block a player links to with an Anchor Key. Breaking it on the server marks it broken, so
 * players linked to it respawn as spectators.
 */
public class Anchor extends class_2248 {
    public static class_2248 anchor;

    public static void register() {
        anchor = Register.registerBlock(Anchor::new, class_4970.class_2251.method_9637(), "anchor", "anchorteams");
    }

    public Anchor(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        if (!world.method_8608()) {
            // Same dimension id as AnchorKey stores with the link, so the broken id matches it.
            PlayerAnchorManager.markAnchorAsBroken(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    world.method_27983().method_29177().toString());
        }
        return super.method_9576(world, pos, state, player);
    }
}
