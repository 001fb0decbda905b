// Stand-in for Minecraft's GsonHelper: typed reads from a JSON object.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    /**
     * Errors here give the bare key and the offending element's text; Minecraft's add the expected
     * type to a missing-key message and name the element's type instead.
     */
    private static JsonElement member(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key);
        }
        return json.get(key);
    }

    /** isArrayNode */
    public static boolean m_13885_(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray();
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        }
        return e.getAsString();
    }

    /** getAsString with a default */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    /** getAsBoolean */
    public static boolean m_13912_(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + key + " to be a boolean, was " + e);
        }
        return e.getAsBoolean();
    }

    /** getAsInt with a default */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        if (!json.has(key)) {
            return fallback;
        }
        JsonElement e = json.get(key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        }
        return e.getAsInt();
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + e);
        }
        return e.getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        }
        return e.getAsJsonArray();
    }
}
