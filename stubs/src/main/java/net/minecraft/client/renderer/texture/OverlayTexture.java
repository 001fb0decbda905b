// Stand-in for Minecraft's OverlayTexture: only the members evdelio calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
