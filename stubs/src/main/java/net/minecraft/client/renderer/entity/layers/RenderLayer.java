// Stand-in for Minecraft's RenderLayer: only the members evdelio calls.
package net.minecraft.client.renderer.entity.layers;

public class RenderLayer<T0, T1> {
}
