// Stand-in for Minecraft's GameRenderer: only the members evdelio calls; picking and shaders are not modelled.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

public class GameRenderer {
    // The stand-in loads no shaders, as the game before its resources are loaded.
    @Nullable
    public static ShaderInstance m_172703_() {
        return null;
    }

    public void m_109148_() {
    }

    public void m_109087_(float partialTick) {
    }
}
