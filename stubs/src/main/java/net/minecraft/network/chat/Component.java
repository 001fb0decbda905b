// Stand-in for Minecraft's Component: chat text, literal or translatable (keys kept with their args).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;

public interface Component {
    /** The plain text (a translatable's key, until keys are resolved). */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** JSON form of components, as stored in item tags. */
    class Serializer {
        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            return json == null ? null : fromJson(JsonParser.parseString(json));
        }

        /** toJson */
        public static String m_130703_(Component component) {
            return toJson(component).toString();
        }

        private static JsonElement toJson(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject json = new JsonObject();
            if (c.key == null) {
                json.addProperty("text", c.text);
            } else {
                json.addProperty("translate", c.key);
                if (c.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : c.args) {
                        with.add(arg instanceof Component a ? toJson(a) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            }
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.siblings) {
                    extra.add(toJson(sibling));
                }
                json.add("extra", extra);
            }
            for (ChatFormatting f : c.formats) {
                switch (f) {
                    case BOLD -> json.addProperty("bold", true);
                    case UNDERLINE -> json.addProperty("underlined", true);
                    default -> json.addProperty("color", f.name().toLowerCase());
                }
            }
            return json;
        }

        private static MutableComponent fromJson(JsonElement element) {
            // Any non-object is read as a plain string here; Minecraft also accepts an array,
            // whose first element takes the rest as siblings.
            if (!element.isJsonObject()) {
                return m_237113_(element.getAsString());
            }
            JsonObject json = element.getAsJsonObject();
            MutableComponent c;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = with.get(i).isJsonObject() ? fromJson(with.get(i)) : with.get(i).getAsString();
                }
                c = m_237110_(json.get("translate").getAsString(), args);
            } else {
                // An object without text or translate gives an empty literal here; Minecraft also
                // reads keybind, score, selector and nbt components and throws if none fit.
                c = m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            }
            if (json.has("extra")) {
                for (JsonElement sibling : json.getAsJsonArray("extra")) {
                    c.m_7220_(fromJson(sibling));
                }
            }
            if (json.has("color")) {
                c.m_130940_(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase()));
            }
            if (json.has("bold") && json.get("bold").getAsBoolean()) {
                c.m_130940_(ChatFormatting.BOLD);
            }
            if (json.has("underlined") && json.get("underlined").getAsBoolean()) {
                c.m_130940_(ChatFormatting.UNDERLINE);
            }
            return c;
        }
    }
}
