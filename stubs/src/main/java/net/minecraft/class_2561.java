// Stand-in for Minecraft's Text (class_2561): a literal, or a translation key resolved from
// assets/<namespace>/lang/en_us.json on the class path (the namespace is the key's second part).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2561 {
    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        if (literal != null) return literal;
        // Each call reads the lang file named by the key's second part; Minecraft looks keys up in
        // its loaded language instead, whatever their shape.
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json")) {
            if (in == null) return key;
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return lang.has(key) ? lang.get(key).getAsString() : key;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_5481 method_30937() {
        return new class_5481(getString());
    }
}
