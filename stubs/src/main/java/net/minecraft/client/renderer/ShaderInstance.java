// Stand-in for Minecraft's ShaderInstance: only the members evdelio reaches.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
