// Stand-in for Minecraft's ItemProperties: only the members evdelio calls.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
