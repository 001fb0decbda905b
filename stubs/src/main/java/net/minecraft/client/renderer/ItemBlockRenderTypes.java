// Stand-in for Minecraft's ItemBlockRenderTypes: only the members evdelio calls.
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
