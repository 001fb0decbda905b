// Stand-in for Minecraft's Particle: position, motion, colour and age, ticked until its lifetime runs out.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107219_ = true;
    protected int f_107224_;
    protected int f_107225_ = 20;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            removed = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        // Motion is added straight to the position, with no block collision and no slowing on the
        // ground, unlike Minecraft, whose tick moves the particle through move().
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= 0.98;
        f_107216_ *= 0.98;
        f_107217_ *= 0.98;
    }

    public boolean m_107276_() {
        return !removed;
    }

    // Full brightness: the stand-in has no light engine.
    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public boolean shouldCull() {
        return true;
    }
}
