package dev.selvinor.anchorteams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvinor.anchorteams.render.NotificationRenderer;

import java.nio.file.Files;
import java.util.List;

import standin.Game;

/**
 * Boots the mod in the stand-in game, as the example does, on a fresh config file.
 */
final class TestGame {
    static synchronized void boot() throws Exception {
        if (Game.server == null) Files.deleteIfExists(ConfigTest.FILE);
        Game.boot();
    }

    static void assertNotified(NotificationRenderer.Type type, String message) {
        List<NotificationRenderer.Notification> queue = NotificationRenderer.getActiveNotifications();
        NotificationRenderer.Notification last = queue.get(queue.size() - 1);
        assertEquals(type + " " + message, last.type + " " + last.message);
    }
}
