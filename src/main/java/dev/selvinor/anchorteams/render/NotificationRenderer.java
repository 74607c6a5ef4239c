/*
 * Keeps a queue of timed HUD messages and draws them stacked upward from the bottom-right corner
 * of the screen. add and the shorthand methods append to a static deque. render, called with a
 * draw context, first drops entries older than three seconds. It then draws each remaining entry
 * at full opacity for two seconds, followed by a linear fade over the last second. Oldest entries
 * sit lowest and newer ones stack above them.
 */
package dev.selvinor.anchorteams.render;

import dev.selvinor.anchorteams.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Handles displaying and animating notifications on the HUD.
 * <br>
 * Example implementation: <pre>
 * // Color-coded notifications
 * NotificationRenderer.add(Type.SUCCESS, "Item crafted successfully!");
 * NotificationRenderer.add(Type.ERROR, "Insufficient resources");
 * NotificationRenderer.add(Type.WARNING, "Low health: 15%");
 * NotificationRenderer.add(Type.INFO, "New quest available");
 * NotificationRenderer.add(Type.NEUTRAL, "Welcome to the server");
 * <br>
 * // Convenience methods (shorter syntax)
 * NotificationRenderer.success("Task completed!");
 * NotificationRenderer.error("Connection failed");
 * NotificationRenderer.warning("High server lag detected");
 * NotificationRenderer.info("New update available");
 * </pre>
 */
@Environment(EnvType.CLIENT)
public class NotificationRenderer {
    private static final long STAY_DURATION_MS = 2000L;
    private static final long FADE_DURATION_MS = 1000L;
    /**
     * 3000 ms in all; an entry whose age reaches this value is removed at the next render.
     */
    private static final long TOTAL_DURATION_MS = STAY_DURATION_MS + FADE_DURATION_MS;
    /**
     * Used both as inner padding around the text and as the gap between a box and the screen's
     * right and bottom edges.
     */
    private static final int PADDING = 5;
    private static final int SPACING = 8;
    /**
     * Width in pixels of the square cut from each corner of the background box.
     */
    private static final int CORNER_CUT = 2;

    /**
     * Shared by add and render with no locking; entries leave only through the expiry sweep in
     * render.
     */
    private static final Deque<Notification> notifications = new ArrayDeque<>();

    public enum Type {
        /**
         * Each value is a 24-bit RGB color; render puts the computed alpha into the top byte.
         */
        SUCCESS(0x00FF00),      // Green
        ERROR(0xFF5555),        // Red
        WARNING(0xFFFF55),      // Yellow
        INFO(0x55FFFF),         // Aqua
        NEUTRAL(0xFFFFFF);      // White

        public final int color;

        Type(int color) {
            this.color = color;
        }
    }

    public static void add(Type type, String message) {
        // Null or empty text is rejected with a warning and nothing is queued; the type is not
        // checked here.
        if (message == null || message.isEmpty()) {
            Log.warn("[AnchorTeams] - Cannot add null/empty message");
            return;
        }
        notifications.add(new Notification(type, message));
    }

    public static void success(String message) {
        add(Type.SUCCESS, message);
    }

    public static void error(String message) {
        add(Type.ERROR, message);
    }

    public static void warning(String message) {
        add(Type.WARNING, message);
    }

    public static void info(String message) {
        add(Type.INFO, message);
    }

    public static void neutral(String message) {
        add(Type.NEUTRAL, message);
    }

    /**
     * Returns a snapshot copy, so callers and the render loop iterate over a list that later
     * changes to the deque do not affect.
     */
    public static List<Notification> getActiveNotifications() {
        return new ArrayList<>(notifications);
    }

    public static class Notification {
        public final Type type;
        public final String message;
        /**
         * Wall-clock creation time; age and expiry are both measured from it.
         */
        public final long startTime;

        public Notification(Type type, String message) {
            this.type = type;
            this.message = message;
            this.startTime = System.currentTimeMillis();
        }

        public long getElapsed() {
            return System.currentTimeMillis() - startTime;
        }

        public boolean isExpired() {
            return getElapsed() >= TOTAL_DURATION_MS;
        }
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        // Draws nothing until the client and its field_1772 value exist.
        if (client == null || client.field_1772 == null) return;

        class_327 font = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // The cursor starts just above the bottom margin; each box moves it upward by the box
        // height plus SPACING.
        int yOffset = screenHeight - PADDING;

        // Expiry runs before drawing, so no finished entry takes up a slot in the stack.
        notifications.removeIf(Notification::isExpired);

        for (Notification n : getActiveNotifications()) {
            long elapsed = n.getElapsed();
            double alphaFactor;

            if (elapsed <= STAY_DURATION_MS) {
                alphaFactor = 1.0;
            } else {
                long fadeElapsed = elapsed - STAY_DURATION_MS;
                // Worked case: elapsed 2500 gives fadeElapsed 500 and alphaFactor 0.5, so
                // textAlpha is 127 and bgAlpha is 64.
                alphaFactor = 1.0 - (double) fadeElapsed / FADE_DURATION_MS;
            }

            // Time passes between the expiry sweep and getElapsed, so elapsed can exceed 3000 and
            // the factor go negative; the clamp keeps it in 0 to 1.
            alphaFactor = Math.max(0, Math.min(1.0, alphaFactor));
            int textAlpha = (int) (255 * alphaFactor);
            // The background tops out at half opacity, 128 of 255.
            int bgAlpha = (int) (128 * alphaFactor);

            String text = n.message;
            int textWidth = font.method_1727(text);
            int textHeight = font.field_2000;
            int totalWidth = textWidth + PADDING * 2;
            int totalHeight = textHeight + PADDING * 2;

            yOffset -= totalHeight;

            // The RGB bits are zero, so the box is black with only its alpha varying.
            int bgColor = (bgAlpha << 24);
            int textColor = (textAlpha << 24) | (n.type.color & 0xFFFFFF);

            int x1 = screenWidth - totalWidth - PADDING;
            int x2 = screenWidth - PADDING;
            int y1 = yOffset;
            int y2 = yOffset + totalHeight;

            // Three rectangles form the box: a full-height centre strip and two side strips
            // shortened by CORNER_CUT at top and bottom, which leaves each corner notched.
            context.method_25294(x1 + CORNER_CUT, y1, x2 - CORNER_CUT, y2, bgColor);
            context.method_25294(x1, y1 + CORNER_CUT, x1 + CORNER_CUT, y2 - CORNER_CUT, bgColor);
            context.method_25294(x2 - CORNER_CUT, y1 + CORNER_CUT, x2, y2 - CORNER_CUT, bgColor);
            context.method_35720(font, class_2561.method_43470(text).method_30937(), x1 + PADDING, yOffset + PADDING, textColor);

            yOffset -= SPACING;
        }
    }
}
