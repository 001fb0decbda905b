// Stand-in for Minecraft's RenderLayerParent: only the members evdelio calls.
package net.minecraft.client.renderer.entity;

public class RenderLayerParent<T0, T1> {
}
