// Stand-in for Minecraft's MultiBufferSource: only the members evdelio calls.
package net.minecraft.client.renderer;

public class MultiBufferSource {
    public static class BufferSource {
    }
}
