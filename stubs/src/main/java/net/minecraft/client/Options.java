// Stand-in for Minecraft's Options: the key mappings evdelio reads and extends, and their saved keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;

/**
 * Only ten key mappings and the camera type, unlike the game's full Options.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    // bound to the middle mouse button
    public final KeyMapping f_92097_ = new KeyMapping("key.pickItem", GLFW.GLFW_MOUSE_BUTTON_MIDDLE, "key.categories.gameplay");
    public final KeyMapping f_92103_ = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, "key.categories.misc");
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, "key.categories.inventory");
    public KeyMapping[] f_92059_ = {f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92097_, f_92103_, f_92094_};
    public boolean f_92063_;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    // Host only (load): the keys saved in options.txt ("key_<mapping>:key.keyboard.<letter or digit>") bind their mappings.
    public void m_92140_() {
        Path file = FMLPaths.GAMEDIR.get().resolve("options.txt");
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                String key = colon < 0 ? "" : line.substring(colon + 1);
                for (KeyMapping mapping : f_92059_) {
                    // Reads only single letter or digit keyboard bindings, using the uppercased
                    // character as the key code; the game reads every setting.
                    if (line.startsWith("key_" + mapping.m_90860_() + ":") && key.matches("key\\.keyboard\\.[a-z0-9]")) {
                        mapping.m_90848_(new InputConstants.Key(Character.toUpperCase(key.charAt(key.length() - 1))));
                    }
                }
            }
        } catch (IOException e) {
            // The game logs a failed read and goes on; this throws.
            throw new UncheckedIOException(e);
        }
        KeyMapping.m_90854_();
    }

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
