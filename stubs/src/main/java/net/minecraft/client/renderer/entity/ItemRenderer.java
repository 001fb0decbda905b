// Stand-in for Minecraft's ItemRenderer: only the members evdelio calls.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
