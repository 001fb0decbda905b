// Stand-in for Forge's ForgeEventFactory: only the render-tick hook evdelio's MinecraftMixin injects at.
package net.minecraftforge.event;

/**
 * onRenderTickStart posts nothing here; Forge posts a START RenderTickEvent.
 */
public class ForgeEventFactory {
    // Called by Minecraft.runTick before a frame is rendered; nothing listens in evdelio.
    public static void onRenderTickStart(float partialTick) {
    }
}
