// Stand-in for Minecraft's KeyMapping: a named binding that is held down and counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> BY_KEY = new HashMap<>();
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = new InputConstants.Key(keyCode);
        BY_KEY.put(key, this);
        ALL.put(name, this);
    }

    // Host only: the mapping made under that name, as the controls screen lists them.
    public static KeyMapping byName(String name) {
        return ALL.get(name);
    }

    // Host only (getName, setKey, resetMapping): rebinding a mapping to a saved key.
    public String m_90860_() {
        return name;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public static void m_90854_() {
        BY_KEY.clear();
        ALL.values().forEach(mapping -> BY_KEY.put(mapping.key, mapping));
    }

    // A press of the key: the bound mapping counts one click.
    public static void m_90835_(InputConstants.Key key) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    // The key went down or up.
    public static void m_90837_(InputConstants.Key key, boolean down) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) {
            mapping.m_7249_(down);
        }
    }

    public boolean m_90857_() {
        return isDown;
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    // The bound key's name as shown to the player, e.g. "R".
    public Component m_90863_() {
        int code = key.m_84873_();
        // Only printable ASCII codes show as their character here; others give "key." and the
        // number, where Minecraft shows the key's display name.
        String shown = code > 32 && code < 127 ? String.valueOf((char) code) : "key." + code;
        return Component.m_237113_(shown);
    }
}
