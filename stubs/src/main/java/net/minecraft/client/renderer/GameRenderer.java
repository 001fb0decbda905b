// Stand-in for Minecraft's GameRenderer: only the members evdelio calls.
package net.minecraft.client.renderer;

public class GameRenderer {
}
