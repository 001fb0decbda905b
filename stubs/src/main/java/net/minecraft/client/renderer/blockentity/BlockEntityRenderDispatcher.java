// Stand-in for Minecraft's BlockEntityRenderDispatcher: only the members evdelio reaches.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
