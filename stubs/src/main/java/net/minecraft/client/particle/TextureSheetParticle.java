// Stand-in for Minecraft's TextureSheetParticle: a single-quad particle with a sprite; drawing does nothing.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F;
    protected SpriteSet sprites;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108335_(SpriteSet sprites) {
        this.sprites = sprites;
    }

    /**
     * Writes no vertices, unlike Minecraft, which emits a camera-facing quad.
     */
    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
    }
}
