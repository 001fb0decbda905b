// Stand-in for Minecraft's BlockEntityRenderDispatcher: only the members evdelio calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
