/*
 * Defines the client-to-server version packet, whose only field is the client's version string,
 * plus the comparison the server applies to it. The codec writes and reads that single string, so
 * encode and decode stay symmetric.
 */
package dev.selvinor.anchorteams.network;

import dev.selvinor.anchorteams.util.Version;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Network payload for client-server version checking.
 */
public record VersionCheckPayload(String clientVersion) implements class_8710 {
    public static final class_8710.class_9154<VersionCheckPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("anchorteams", "version_check"));
    public static final class_9139<class_2540, VersionCheckPayload> CODEC = new class_9139<>() {
        @Override
        public VersionCheckPayload decode(class_2540 buf) {
            String version = buf.method_19772();
            return new VersionCheckPayload(version);
        }

        @Override
        public void encode(class_2540 buf, VersionCheckPayload payload) {
            buf.method_10814(payload.clientVersion);
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Case-sensitive exact match; a null serverVersion returns false.
     */
    public boolean isCompatible(String serverVersion) {
        return clientVersion.equals(serverVersion);
    }

    /**
     * Returns the local mod version, the same value ServerVersionHandler compares against.
     */
    public static String getServerVersion() {
        return Version.getModVersion();
    }
}
