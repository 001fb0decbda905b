// Stand-in for Goety's ModKeybindings: only the members evdelio calls.
package com.Polarice3.Goety.init;

import net.minecraft.client.KeyMapping;

public class ModKeybindings {
    private static final KeyMapping WAND_CIRCLE =
            new KeyMapping("key.goety.wandCircle", org.lwjgl.glfw.GLFW.GLFW_KEY_G, "key.goety.category");

    public static KeyMapping wandCircle() {
        return WAND_CIRCLE;
    }
}
