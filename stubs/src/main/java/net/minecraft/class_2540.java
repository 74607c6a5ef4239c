// Stand-in for Minecraft's PacketByteBuf (class_2540): bytes written, then read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reader;

    public class_2540 method_53002(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    /**
     * The length goes first as a plain 4-byte int with no size cap; Minecraft writes a VarInt
     * length and caps strings.
     */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_53002(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    public int readInt() {
        return readable().getInt();
    }

    public String method_19772() {
        byte[] bytes = new byte[readInt()];
        readable().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private ByteBuffer readable() {
        if (reader == null) reader = ByteBuffer.wrap(written.toByteArray());
        return reader;
    }
}
