/*
 * Renders the HUD through Game.client.renderHud into a BufferedImage and checks its pixels: the
 * colour, corner and place of the notification box, the text colour for each type, the fade after
 * two seconds and removal after three, and that the watermark draws nothing. Notifications are
 * shared state in NotificationRenderer, so each notification test first waits until the queue is
 * empty.
 */
package dev.selvinor.anchorteams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvinor.anchorteams.network.NotificationNetwork;
import dev.selvinor.anchorteams.render.NotificationRenderer;
import dev.selvinor.anchorteams.render.NotificationRenderer.Type;
import dev.selvinor.anchorteams.render.WatermarkRenderer;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * Notifications drawn on the HUD at the bottom right (a box of 19 px high for one
 * line, 5 px from the edges), and the watermark.
 */
class HudTest {
    /**
     * RIGHT is the box's right edge, 5 px in from the screen width.
     */
    static final int RIGHT = Game.client.method_22683().method_4486() - 5;
    /**
     * TOP is the top of the bottom-most one-line box: the screen height, minus the 5 px margin,
     * minus the box's 19 px.
     */
    static final int TOP = Game.client.method_22683().method_4502() - 5 - 19;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    /** Lets notifications from other tests expire, so the stack starts at the bottom. */
    static void emptyHud() throws InterruptedException {
        // Each pass sleeps 100 ms and renders a frame, then checks the queue again.
        while (!NotificationRenderer.getActiveNotifications().isEmpty()) {
            Thread.sleep(100);
            Game.client.renderHud();
        }
    }

    /**
     * Scans whole rows, from fromY inclusive to toY exclusive, for one exact ARGB value, so text
     * of one colour is found anywhere across the frame width.
     */
    static boolean drawn(BufferedImage frame, int argb, int fromY, int toY) {
        for (int y = fromY; y < toY; y++)
            for (int x = 0; x < frame.getWidth(); x++)
                if (frame.getRGB(x, y) == argb) return true;
        return false;
    }

    @Test
    void serverNotificationsAreDrawnBottomRightInTheirColour() throws Exception {
        emptyHud();
        var player = Game.join("Reader");
        NotificationNetwork.sendNotificationToPlayer(player, Type.WARNING, "Watch out");
        NotificationNetwork.sendNotificationToPlayer(player, Type.ERROR, "Newer");
        BufferedImage frame = Game.client.renderHud();

        // Inside the box the pixel is 0x80000000, black at half alpha, while the pixel in the
        // box's top-right corner stays fully transparent.
        assertEquals(0x80000000, frame.getRGB(RIGHT - 3, TOP + 1), "translucent black box");
        assertEquals(0, frame.getRGB(RIGHT - 1, TOP), "cut corner");
        // The first notification sits in the bottom box in yellow 0xFFFFFF55. The second is
        // searched for only above TOP - 8, in red 0xFFFF5555, so newer notifications stack upward.
        assertTrue(drawn(frame, 0xFFFFFF55, TOP, TOP + 19), "oldest at the bottom, in yellow");
        assertTrue(drawn(frame, 0xFFFF5555, 0, TOP - 8), "newer above it, in red");
    }

    @Test
    void notificationsFadeAfterTwoSecondsAndGoAfterThree() throws Exception {
        emptyHud();
        // The empty message is not queued, so only the five typed helpers appear, in the order
        // they were added.
        NotificationRenderer.add(Type.INFO, "");
        NotificationRenderer.success("a");
        NotificationRenderer.error("b");
        NotificationRenderer.warning("c");
        NotificationRenderer.info("d");
        NotificationRenderer.neutral("e");
        assertEquals(List.of(Type.SUCCESS, Type.ERROR, Type.WARNING, Type.INFO, Type.NEUTRAL),
                NotificationRenderer.getActiveNotifications().stream().map(n -> n.type).toList());

        Thread.sleep(2500);
        int alpha = Game.client.renderHud().getRGB(RIGHT - 3, TOP + 1) >>> 24;
        // At 2.5 s the box alpha has dropped from 128 to strictly between 0 and 128.
        assertTrue(alpha > 0 && alpha < 128, "fading box alpha " + alpha);

        Thread.sleep(600);
        // By about 3.1 s the pixel is fully clear and the queue is empty.
        assertEquals(0, Game.client.renderHud().getRGB(RIGHT - 3, TOP + 1));
        assertTrue(NotificationRenderer.getActiveNotifications().isEmpty());
    }

    @Test
    void watermarkIsOffAndDrawsNothing() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        // A class_332 built on a bare 64×64 image lets the watermark draw without a client. Every
        // pixel staying 0 means nothing was drawn with the config as booted.
        WatermarkRenderer.render(new class_332(image));
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                assertEquals(0, image.getRGB(x, y));
    }
}
