/*
 * Reads and writes the YAML file config/anchorteams/config.yml, resolved against the working
 * directory, into an AnchorTeamsConfig. That object holds a flag, per-player anchor links keyed by
 * UUID string, and a list of broken anchor ids. getConfigFile creates the directory and a default
 * file on first use, and both loadConfig and saveConfig go through it before touching the file.
 * Loading falls back to a fresh default object when the file can't be read or parsed, and skips
 * bad individual entries with a warning. Saving builds a plain ordered map and writes it through a
 * temporary file that is then moved over the real one.
 */
package dev.selvinor.anchorteams.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * YAML configuration handler for AnchorTeams.
 * Handles loading, saving, and managing config file operations.
 */
@SuppressWarnings("unused")
public class Config {
    private static final String CONFIG_DIR = "config/anchorteams";
    private static final String CONFIG_FILE = "config.yml";
    /**
     * Written into every saved file; loadConfig compares the stored value with it to decide
     * whether to call performMigration.
     */
    private static final int CONFIG_VERSION = 1;

    public record AnchorLink(int x, int y, int z, String dimension) {
        @Override
        public @NotNull String toString() {
            return String.format("AnchorLink{x=%d, y=%d, z=%d, dimension=%s}", x, y, z, dimension);
        }
    }

    /**
     * Field names match the YAML keys that loadConfig reads and toRootMap writes.
     */
    public static class AnchorTeamsConfig {
        public boolean enable_radius_to_anchor = false;
        public Map<String, AnchorLink> anchor_links = new HashMap<>();
        public List<String> broken_anchors = new ArrayList<>();

        public void linkPlayerToAnchor(String playerUuid, int x, int y, int z, String dimension) {
            // Replaces any existing link for the same key; keys are not validated here, only when
            // loading.
            anchor_links.put(playerUuid, new AnchorLink(x, y, z, dimension));
        }

        public AnchorLink getPlayerAnchor(String playerUuid) {
            return anchor_links.get(playerUuid);
        }

        public void removePlayerAnchor(String playerUuid) {
            anchor_links.remove(playerUuid);
        }

        public void markAnchorAsBroken(String anchorId) {
            // The contains check keeps ids added through this method unique. loadBrokenAnchors
            // adds without it, so duplicates already in the file survive loading.
            if (!broken_anchors.contains(anchorId)) {
                broken_anchors.add(anchorId);
            }
        }

        public boolean isAnchorBroken(String anchorId) {
            return broken_anchors.contains(anchorId);
        }

        public String getAnchorId(int x, int y, int z, String dimension) {
            // Colons in the dimension become underscores, so (10, 64, -5, "ns:place") gives
            // "anchor_10_64_-5_ns_place".
            return String.format("anchor_%d_%d_%d_%s", x, y, z, dimension.replace(":", "_"));
        }


    }

    /**
     * Gets the configuration file, creating the directory and default file if needed.
     * @return The configuration file
     * @throws IOException if directory creation fails
     */
    private static File getConfigFile() throws IOException {
        File dir = new File(CONFIG_DIR);

        // exists is tested first so that an existing directory is not mistaken for a mkdirs
        // failure.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Failed to create config directory: " + CONFIG_DIR);
        }

        File file = new File(dir, CONFIG_FILE);

        // A missing file is written with defaults before being returned, so callers receive a path
        // that exists at that moment.
        if (!file.exists()) {
            createDefaultConfig(file);
        }

        return file;
    }

    /**
     * Creates a default configuration file.
     * @param file The file to create
     * @throws IOException if file writing fails
     */
    private static void createDefaultConfig(File file) throws IOException {
        DumperOptions dumperOptions = createDumperOptions();
        Yaml yaml = new Yaml(dumperOptions);

        // LinkedHashMap keeps keys in insertion order in the dumped YAML. enable_radius_to_anchor
        // is not written, and loading treats its absence as false.
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("config_version", CONFIG_VERSION);
        root.put("anchor_links", new LinkedHashMap<String, Object>());
        root.put("broken_anchors", new ArrayList<String>());

        try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            yaml.dump(root, writer);
        }

        Log.info("Created default configuration file at {}", file.getAbsolutePath());
    }

    /**
     * Loads the configuration from the YAML file.
     * @return The loaded configuration, or default configuration if loading fails
     * @throws IOException if the configuration file cannot be created
     */
    public static AnchorTeamsConfig loadConfig() throws IOException {
        LoaderOptions loaderOptions = new LoaderOptions();
        Yaml yaml = new Yaml(loaderOptions);

        // May create the directory and a default file as a side effect; failures there are the
        // only IOException this method lets escape.
        File file = getConfigFile();
        Map<String, Object> root;

        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {

            root = yaml.load(reader);
        } catch (IOException | YAMLException | ClassCastException e) {
            // A YAML syntax error, or a top level that is a list or scalar, falls back the same way.
            Log.error("Failed to read configuration file, using defaults", e);
            return new AnchorTeamsConfig();
        }

        // yaml.load returns null for an empty document, which lands here along with an empty
        // mapping.
        if (root == null || root.isEmpty()) {
            Log.warn("Configuration file is empty, using defaults");
            return new AnchorTeamsConfig();
        }

        AnchorTeamsConfig cfg = new AnchorTeamsConfig();

        try {
            // A missing or non-numeric config_version reads as 0, so such a file counts as older
            // than CONFIG_VERSION 1 and goes through performMigration.
            int version = getInt(root.get("config_version"));

            if (version < CONFIG_VERSION) {
                Log.info("Upgrading config from version {} to {}", version, CONFIG_VERSION);
                // Runs before any field is copied, so cfg is still the empty default object at
                // this point.
                performMigration(cfg, version);
            }

            Object radiusObj = root.get("enable_radius_to_anchor");
            // Only a real YAML boolean is accepted; a quoted string such as "true" falls through
            // to false.
            if (radiusObj instanceof Boolean) {
                cfg.enable_radius_to_anchor = (Boolean) radiusObj;
            } else {
                cfg.enable_radius_to_anchor = false;
            }

            loadAnchorLinks(root, cfg);
            loadBrokenAnchors(root, cfg);

            return cfg;
        } catch (Exception e) {
            Log.error("Error loading configuration, falling back to defaults", e);
            return new AnchorTeamsConfig();
        }
    }

    /**
     * Loads anchor links from the configuration.
     * @param root The root configuration map
     * @param cfg The configuration object to populate
     */
    private static void loadAnchorLinks(Map<String, Object> root, AnchorTeamsConfig cfg) {
        Object linksObj = root.get("anchor_links");
        // The pattern match also rejects a missing key, since null is not an instance of Map.
        if (linksObj instanceof Map<?, ?> linksMap) {
            int loadedCount = 0;

            for (Map.Entry<?, ?> entry : linksMap.entrySet()) {
                try {
                    // YAML keys can parse as non-strings, so each key is turned into text before
                    // validation.
                    String uuid = String.valueOf(entry.getKey());

                    // Any key that UUID.fromString rejects is skipped, so every loaded key is in a
                    // form UUID.fromString accepts.
                    if (!isValidUUID(uuid)) {
                        Log.warn("Skipping invalid UUID in anchor_links: {}", uuid);
                        continue;
                    }

                    if (!(entry.getValue() instanceof Map<?, ?>)) {
                        Log.warn("Skipping malformed anchor data for UUID: {}", uuid);
                        continue;
                    }

                    @SuppressWarnings("unchecked")
                    Map<Object, Object> linkData = (Map<Object, Object>) entry.getValue();

                    // Missing or non-numeric coordinates become 0 rather than causing the entry to
                    // be skipped.
                    int x = getInt(linkData.get("x"));
                    int y = getInt(linkData.get("y"));
                    int z = getInt(linkData.get("z"));
                    // A missing dimension becomes the text "null" through String.valueOf, which
                    // the next check rejects.
                    String dimension = String.valueOf(linkData.get("dimension"));

                    if (dimension.equals("null") || dimension.isEmpty()) {
                        Log.warn("Skipping anchor with invalid dimension for UUID: {}", uuid);
                        continue;
                    }

                    // Bounds are inclusive: y = 320 is kept, while y = 321 or y = -65 is skipped.
                    if (y < -64 || y > 320) {
                        Log.warn("Skipping anchor with out-of-bounds Y coordinate {} for UUID: {}", y, uuid);
                        continue;
                    }

                    cfg.anchor_links.put(uuid, new AnchorLink(x, y, z, dimension));
                    loadedCount++;
                } catch (Exception e) {
                    Log.warn("Failed to load anchor entry", e);
                }
            }

            Log.debug("Loaded {} anchor links", loadedCount);
        } else {
            Log.warn("anchor_links is not a valid map, skipping");
        }
    }

    /**
     * Loads broken anchors from the configuration.
     * @param root The root configuration map
     * @param cfg The configuration object to populate
     */
    private static void loadBrokenAnchors(Map<String, Object> root, AnchorTeamsConfig cfg) {
        Object brokenObj = root.get("broken_anchors");
        if (brokenObj instanceof List<?> list) {
            int loadedCount = 0;

            for (Object o : list) {
                String anchorId = String.valueOf(o);

                // Null items become the text "null" and are dropped along with empty strings; any
                // other value is kept as its string form.
                if (!anchorId.isEmpty() && !anchorId.equals("null")) {
                    cfg.broken_anchors.add(anchorId);
                    loadedCount++;
                }
            }

            Log.debug("Loaded {} broken anchor records", loadedCount);
        } else {
            Log.warn("broken_anchors is not a valid list, skipping");
        }
    }

    /**
     * Validates UUID format.
     * @param uuid The UUID string to validate
     * @return true if valid, false otherwise
     */
    private static boolean isValidUUID(String uuid) {
        try {
            UUID.fromString(uuid);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Safely converts an object to int.
     * @param obj The object to convert
     * @return The integer value, or 0 if conversion fails
     */
    private static int getInt(Object obj) {
        if (obj instanceof Number) {
            // intValue truncates doubles toward zero, so 3.9 becomes 3; anything that is not a
            // Number yields 0.
            return ((Number) obj).intValue();
        }
        return 0;
    }

    /**
     * Performs configuration migration from older versions.
     * @param cfg The configuration object to migrate
     * @param fromVersion The version to migrate from
     */
    private static void performMigration(AnchorTeamsConfig cfg, int fromVersion) {
        Log.info("Performing config migration from version {} to {}", fromVersion, CONFIG_VERSION);
    }

    /**
     * Saves the configuration to the YAML file.
     * Uses atomic write to prevent corruption on failure.
     * @param cfg The configuration to save
     * @throws IOException if file writing fails
     */
    public static void saveConfig(AnchorTeamsConfig cfg) throws IOException {
        // A null config is rejected with IllegalArgumentException before any file work happens.
        if (cfg == null) {
            throw new IllegalArgumentException("Configuration cannot be null");
        }

        DumperOptions dumperOptions = createDumperOptions();
        Yaml yaml = new Yaml(dumperOptions);

        // The map is built before any file is touched, so a failure here leaves the existing file
        // unchanged.
        Map<String, Object> root = toRootMap(cfg);

        // Also creates a default file if none exists, so the move below always targets a path in
        // an existing directory.
        File realFile = getConfigFile();
        // The temporary file sits in the same directory as the real one, which keeps the move
        // below within one file system.
        File tempFile = new File(realFile.getParent(), CONFIG_FILE + ".tmp");

        try (FileWriter writer = new FileWriter(tempFile, StandardCharsets.UTF_8)) {
            yaml.dump(root, writer);
        } catch (IOException e) {
            // A partly written temporary file is removed so it doesn't linger; the real file has
            // not been touched at this point.
            if (tempFile.exists() && !tempFile.delete()) {
                Log.warn("Failed to delete temporary config file");
            }
            throw new IOException("Failed to write temporary configuration file", e);
        }

        try {
            // With ATOMIC_MOVE, readers see either the old file or the complete new one. If the
            // file system cannot move atomically, this throws and the save fails.
            Files.move(tempFile.toPath(), realFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            Log.debug("Configuration saved successfully");
        } catch (IOException e) {
            if (tempFile.exists() && !tempFile.delete()) {
                Log.warn("Failed to delete temporary config file after failed move");
            }
            throw new IOException("Failed to atomically move configuration file", e);
        }
    }

    /**
     * Copies each record into a plain nested map and the list into a new ArrayList, so the dumper
     * receives only maps, lists and scalars.
     */
    private static @NotNull Map<String, Object> toRootMap(AnchorTeamsConfig cfg) {
        Map<String, Object> root = new LinkedHashMap<>();

        root.put("config_version", CONFIG_VERSION);
        root.put("enable_radius_to_anchor", cfg.enable_radius_to_anchor);

        Map<String, Object> cleanLinks = new LinkedHashMap<>();
        for (Map.Entry<String, AnchorLink> entry : cfg.anchor_links.entrySet()) {
            AnchorLink link = entry.getValue();
            Map<String, Object> linkData = new LinkedHashMap<>();

            linkData.put("x", link.x);
            linkData.put("y", link.y);
            linkData.put("z", link.z);
            linkData.put("dimension", link.dimension);

            cleanLinks.put(entry.getKey(), linkData);
        }
        root.put("anchor_links", cleanLinks);
        // Because this is a copy, later changes to cfg.broken_anchors do not alter the map being
        // dumped.
        root.put("broken_anchors", new ArrayList<>(cfg.broken_anchors));
        return root;
    }

    /**
     * Creates YAML dumper options for consistent formatting.
     * @return Configured DumperOptions
     */
    private static DumperOptions createDumperOptions() {
        DumperOptions dumperOptions = new DumperOptions();
        // Block style writes nested maps and lists on separate indented lines instead of inline
        // braces and brackets.
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setPrettyFlow(true);
        dumperOptions.setExplicitStart(false);
        dumperOptions.setDefaultScalarStyle(DumperOptions.ScalarStyle.PLAIN);
        return dumperOptions;
    }
}
