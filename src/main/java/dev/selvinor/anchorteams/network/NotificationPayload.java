/*
 * Defines the server-to-client notification packet and its wire format: an int holding the Type
 * ordinal followed by the message string. The decoder reads fields in exactly the order the
 * encoder writes them, so the two must change together.
 */
package dev.selvinor.anchorteams.network;

import dev.selvinor.anchorteams.render.NotificationRenderer;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload for sending notifications from server to client.
 */
public record NotificationPayload(NotificationRenderer.Type type, String message) implements class_8710 {
    public static final class_8710.class_9154<NotificationPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("anchorteams", "notification"));
    public static final class_9139<class_2540, NotificationPayload> CODEC = new class_9139<>() {
        @Override
        public NotificationPayload decode(class_2540 buf) {
            // The type travels as its ordinal, so both sides need the same Type constant order;
            // WARNING, for example, is written as 2 and read back as values()[2].
            int typeOrdinal = buf.readInt();
            String message = buf.method_19772();

            NotificationRenderer.Type type = NotificationRenderer.Type.values()[typeOrdinal];

            return new NotificationPayload(type, message);
        }

        @Override
        public void encode(class_2540 buf, NotificationPayload payload) {
            buf.method_53002(payload.type.ordinal());
            buf.method_10814(payload.message);
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
