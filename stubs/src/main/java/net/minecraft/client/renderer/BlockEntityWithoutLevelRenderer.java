// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: only the members evdelio calls.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
