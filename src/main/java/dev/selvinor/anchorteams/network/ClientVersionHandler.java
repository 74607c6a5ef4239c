/*
 * Sends this client's mod version to the server once per connection, from the client tick loop
 * rather than from the join event. A single static flag gates the send. The connection-start and
 * disconnect listeners clear it, so each new server session gets a fresh attempt. Once a send
 * returns without throwing, no more are made until the next reset.
 */
package dev.selvinor.anchorteams.network;

import dev.selvinor.anchorteams.util.Log;
import dev.selvinor.anchorteams.util.Version;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Handles client-side version checking when joining servers.
 * Checks the networking state each tick and retries until successful.
 */
@Environment(EnvType.CLIENT)
public class ClientVersionHandler {
    /**
     * Shared by the three listeners registered below: both connection events clear it and the tick
     * listener sets it.
     */
    private static boolean versionCheckSent = false;

    public static void register() {
        ClientPlayConnectionEvents.INIT.register((handler, client) -> versionCheckSent = false);

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> versionCheckSent = false);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While client.method_1562() is null the tick does nothing and the check simply runs
            // again on the next tick.
            if (!versionCheckSent && client.method_1562() != null) {
                try {
                    String clientVersion = Version.getModVersion();
                    Log.info("[AnchorTeams] Sending version {} to server", clientVersion);

                    VersionCheckPayload payload = new VersionCheckPayload(clientVersion);
                    ClientPlayNetworking.send(payload);

                    // Set only after send returns, so an exception from send leaves the flag false
                    // and the next tick tries again.
                    versionCheckSent = true;
                } catch (Exception e) {
                    Log.debug("[AnchorTeams] Version check not ready yet, will retry");
                }
            }
        });
    }

}
