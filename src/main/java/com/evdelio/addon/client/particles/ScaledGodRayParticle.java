/*
 * Draws a short magenta light flash as four translucent vertical walls around the particle
 * position; over 15 ticks the walls rise and narrow to a peak at mid-life, then collapse again.
 * The Provider builds one particle per spawn request and reads the spawn's x and y speeds as width
 * and height multipliers instead of motion. The constructor zeroes motion and gravity so the
 * particle stays put, and tick computes an alpha curve. Render builds its own geometry from the
 * age and partial tick into a separate buffer, which it flushes before returning.
 */
package com.evdelio.addon.client.particles;

import com.Polarice3.Goety.client.render.ModRenderType;
import com.Polarice3.Goety.utils.Easing;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * God ray particle that treats {@code xSpeed} as width multiplier and {@code ySpeed} as height multiplier.
 */
public class ScaledGodRayParticle extends TextureSheetParticle {
    /**
     * Half of the 15-tick lifetime, 7.5; render measures the flash from this midpoint.
     */
    private final float halfLife;
    /**
     * Clamped to at least 1, so spawn speeds below 1, including zero, give the base size and never
     * shrink it.
     */
    private final float widthScale;
    private final float heightScale;

    public ScaledGodRayParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);
        // The fifteen-tick lifetime must be set first, because halfLife is derived from it on the
        // next line.
        this.f_107225_ = 15;
        this.halfLife = f_107225_ / 2f;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;
        // With zero motion and physics turned off, the ray stays fixed at its spawn point.
        this.f_107215_ = 0.0;
        this.f_107216_ = 0.0;
        this.f_107217_ = 0.0;
        this.f_107663_ = 3.0f;
        this.f_107230_ = 0.0f;
        this.widthScale = Math.max(1.0f, (float) xSpeed);
        this.heightScale = Math.max(1.0f, (float) ySpeed);
        this.f_107227_ = 0.8f;
        this.f_107228_ = 0.0f;
        this.f_107229_ = 0.98f;
    }

    @Override
    public void m_5989_() {
        // Ages the particle first so the fraction below uses the new age.
        super.m_5989_();
        // Alpha follows a smoothstep ramp up over the first 20% of life and down over the last
        // 30%. With lifetime 15, age 1 gives t 0.33 and alpha about 0.26, age 3 reaches 1, and age
        // 11 gives t 0.11 and alpha about 0.97.
        float agePercent = this.f_107224_ / ((float) this.f_107225_);
        float edgeStart = 0.2f;
        float edgeEnd = 0.7f;
        if (agePercent <= edgeStart) {
            float t = agePercent / edgeStart;
            this.f_107230_ = t * t * (3.0f - 2.0f * t);
        } else if (agePercent >= edgeEnd) {
            float t = (agePercent - edgeEnd) / (1.0f - edgeEnd);
            this.f_107230_ = 1.0f - t * t * (3.0f - 2.0f * t);
        } else {
            this.f_107230_ = 1.0F;
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Returns a constant light value, so the ray looks the same whatever the surrounding block
        // and sky light.
        return 240;
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        // Draws into the shared buffer source with its own render type rather than the supplied
        // consumer, translated into camera-relative coordinates.
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        Vec3 vec3 = camera.m_90583_();
        PoseStack matrixStack = new PoseStack();
        matrixStack.m_85836_();
        matrixStack.m_85837_(
                this.f_107212_ - vec3.f_82479_,
                this.f_107213_ - vec3.f_82480_,
                this.f_107214_ - vec3.f_82481_);
        // Adds the partial tick so size and colour change smoothly between ticks.
        float smoothAge = this.f_107224_ + partialTicks;

        PoseStack.Pose matrixEntry = matrixStack.m_85850_();
        // This guard prevents drawing during the partial tick past the lifetime, where flashAge
        // would turn negative.
        if (smoothAge < this.f_107225_) {
            // Triangle wave peaking at halfLife: smoothAge 0 or 15 gives 0, 3.75 gives 0.5 and 7.5
            // gives 1, then the in-out sine easing is applied.
            float flashAge = 1.0f - Math.abs(smoothAge - halfLife) / halfLife;
            float flashProgress = Easing.IN_OUT_SINE.calculate(flashAge);
            // Half-width of the box. It moves from 0.75 while growing, or from 0.9 while fading,
            // toward 0.65 at the peak, so the ray ends wider than it starts; with widthScale 2 the
            // peak half-width is 1.3.
            float flashDistFromCenter = Mth.m_14179_(flashProgress, smoothAge < halfLife ? 0.75f : 0.9f, 0.65f) * widthScale;
            // Height is zero at the start and end and 2.5 times heightScale at the peak.
            float flashHeight = 2.5f * flashProgress * heightScale;
            // Base vertices get an alpha that rises from 128 to 255 with the flash, and top
            // vertices use alpha 0, so each wall fades out upward.
            int textColorNormal = FastColor.ARGB32.m_13660_(
                    Math.round(Mth.m_14179_(flashProgress, 0.5f, 1.0f) * 255.0f),
                    Math.round(this.f_107227_ * 255.0f),
                    Math.round(this.f_107228_ * 255.0f),
                    Math.round(this.f_107229_ * 255.0f));
            int textColorFade = FastColor.ARGB32.m_13660_(
                    0,
                    Math.round(this.f_107227_ * 255.0f),
                    Math.round(this.f_107228_ * 255.0f),
                    Math.round(this.f_107229_ * 255.0f));
            VertexConsumer vertexBuilder = buffer.m_6299_(ModRenderType.DRAGON_RAYS_QUADS);
            // Four vertical walls of four vertices each, facing -x, -z, +x and +z, form an open
            // box with no top or bottom.
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, 0, -flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, 0, flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, flashHeight, flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, flashHeight, -flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, 0, -flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, 0, -flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, flashHeight, -flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, flashHeight, -flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, 0, -flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, 0, flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, flashHeight, flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, flashHeight, -flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, 0, flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, 0, flashDistFromCenter).m_193479_(textColorNormal).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), flashDistFromCenter, flashHeight, flashDistFromCenter).m_193479_(textColorFade).m_5752_();
            vertexBuilder.m_252986_(matrixEntry.m_252922_(), -flashDistFromCenter, flashHeight, flashDistFromCenter).m_193479_(textColorFade).m_5752_();
        }
        // Pops the pose and flushes the buffer so these vertices are drawn before the method
        // returns.
        matrixStack.m_85849_();
        buffer.m_109911_();
    }

    @Override
    public boolean shouldCull() {
        // Never frustum-culled, so the ray is still drawn when its bounding box lies off screen.
        return false;
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Additive blending brightens whatever lies behind the ray instead of covering it.
        return ModRenderType.PARTICLE_ADDITIVE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn,
                                       double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments pass straight into the constructor as scale factors, and a
            // random sprite from the set is assigned.
            ScaledGodRayParticle particle = new ScaledGodRayParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
