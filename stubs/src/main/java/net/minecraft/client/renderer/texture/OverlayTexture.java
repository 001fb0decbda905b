// Stand-in for Minecraft's OverlayTexture: only the members evdelio calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // Packed overlay coordinates u=0, v=10: no hurt or white flash.
    public static final int f_118083_ = 10 << 16;
}
