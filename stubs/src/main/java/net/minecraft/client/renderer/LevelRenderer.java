// Stand-in for Minecraft's LevelRenderer: only the members evdelio calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
