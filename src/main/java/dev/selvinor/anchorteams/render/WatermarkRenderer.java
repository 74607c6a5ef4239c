package dev.selvinor.anchorteams.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Watermark overlay renderer.
 * This renderer is controlled by the feature flag below.
 */
@Environment(EnvType.CLIENT)
public class WatermarkRenderer {
    // Feature flag to enable/disable watermark
    private static final boolean enabled = false;
    private static final String WATERMARK_TEXT = "Sample Dev's Commissioned Mod";

    private static final float ROTATION_DEGREES = 45.0f;
    private static final int HORIZONTAL_SPACING = 150;
    private static final int VERTICAL_SPACING = 80;

    /**
     * With enabled false this returns at once, so no watermark is drawn.
     */
    public static void render(class_332 context) {
        if (!enabled) {
            return;
        }
    }
}
