package dev.selvinor.anchorteams.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's logger. Messages use {} placeholders, and a trailing Throwable is logged with its
 * stack trace.
 */
public class Log {
    private static final Logger LOGGER = LoggerFactory.getLogger("anchorteams");

    public static void debug(String message, Object... args) {
        LOGGER.debug(message, args);
    }

    public static void info(String message, Object... args) {
        LOGGER.info(message, args);
    }

    public static void warn(String message, Object... args) {
        LOGGER.warn(message, args);
    }

    public static void error(String message, Object... args) {
        LOGGER.error(message, args);
    }
}
