/*
 * Draws the sculk spike entity with a SculkSpikeModel baked from LAYER and textured with TEXTURE.
 * Each frame it clamps the rise, lowers the pose by the unrisen share of SPIKE_HEIGHT, and turns
 * it by the entity's yaw. It then flips into the model's y-down space, passes the interpolated age
 * to the model for the tip sway, and draws it. All of this happens between m_85836_ and m_85849_,
 * and the base renderer runs afterwards.
 */
package com.evdelio.addon.client.render;

import com.evdelio.addon.common.entity.SculkSpikeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Renders the sculk spike rising out of the ground as its rise progress goes from 0 to 1. */
public class SculkSpikeRenderer extends EntityRenderer<SculkSpikeEntity> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("evdelio", "sculk_spike"), "main");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("evdelio", "textures/entity/sculk_spike.png");
    // Model height in blocks: a spike with no rise is fully below the ground.
    private static final float SPIKE_HEIGHT = 1.5F;

    private final SculkSpikeModel model;

    public SculkSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SculkSpikeModel(context.m_174023_(LAYER));
    }

    @Override
    public void m_7392_(SculkSpikeEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        // Clamping to 0..1 keeps the spike from sinking deeper than its height or lifting off the
        // ground. For example, a rise of 0.25 sinks it 1.5 × 0.75 = 1.125 blocks, and a rise of 1
        // sinks it not at all.
        float rise = Math.max(0.0F, Math.min(entity.getRise(), 1.0F));
        float age = entity.f_19797_ + partialTick;

        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, -SPIKE_HEIGHT * (1.0F - rise), 0.0F);
        // The turn is 180 − yaw, so at yaw 0 the model is turned half a circle about the vertical
        // axis before the flip below.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        // Model space has y pointing down with the ground at y = 24 (1.5 blocks).
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // After the flip, this shift puts the model's ground line at y 24, which is 24/16 = 1.5
        // blocks, at the entity's position, so the base meets the ground once the spike has fully
        // risen.
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // The age includes partialTick, so the tip sway moves smoothly between ticks instead of
        // stepping once per tick.
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        VertexConsumer consumer = buffers.m_6299_(this.model.m_103119_(TEXTURE));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();

        // The base renderer runs after the pose has been restored, so the spike's offsets and flip
        // don't reach it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SculkSpikeEntity entity) {
        return TEXTURE;
    }
}
