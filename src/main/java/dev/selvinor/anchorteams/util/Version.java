/*
 * Reads the mod version from the fabric.mod.json resource on first call and caches it in a static
 * field for later calls. A missing resource, a missing "version" key or any exception while
 * reading or parsing all store "unknown". That fallback is cached too, so the file is never read
 * again after a failure.
 */
package dev.selvinor.anchorteams.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Version {
    private static final String MOD_JSON_PATH = "/fabric.mod.json";
    /**
     * Null means the file has not been read yet; any non-null value, including "unknown", ends
     * further lookups.
     */
    private static String cachedVersion = null;

    public static String getModVersion() {
        if (cachedVersion != null) {
            return cachedVersion;
        }

        try {
            // The leading slash resolves the path from the classpath root rather than from this
            // class's package.
            InputStream inputStream = Version.class.getResourceAsStream(MOD_JSON_PATH);
            if (inputStream == null) {
                Log.warn("Could not find {} in resources", MOD_JSON_PATH);
                cachedVersion = "unknown";
                return cachedVersion;
            }

            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            reader.close();

            // A present key is read with getAsString, so a non-string value may throw and fall
            // through to the catch, which caches "unknown".
            if (json.has("version")) {
                cachedVersion = json.get("version").getAsString();
                Log.debug("Loaded mod version from fabric.mod.json: {}", cachedVersion);
            } else {
                Log.warn("fabric.mod.json does not contain a 'version' field");
                cachedVersion = "unknown";
            }

            return cachedVersion;
        } catch (Exception e) {
            Log.error("Failed to read version from fabric.mod.json", e);
            cachedVersion = "unknown";
            return cachedVersion;
        }
    }
}
