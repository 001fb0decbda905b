package com.evdelio.addon.client.render;

import com.evdelio.addon.common.entity.CrushingWheelEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

/**
 * Renders the rolling crushing wheel with the baked model {@code evdelio:entity/crushing_wheel}
 * (registered in ModClientEvents). The model fills one block, centred on (8, 8, 8) with its axle
 * along Z, and is drawn twice that size; at yaw 0 the wheel rolls along X, as the entity's
 * bounding box assumes.
 */
public class CrushingWheelRenderer extends EntityRenderer<CrushingWheelEntity> {
    public static final ResourceLocation MODEL = new ResourceLocation("evdelio", "entity/crushing_wheel");
    // The baked model's textures live on the block atlas.
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    // Rolling speed in degrees per tick.
    private static final float SPIN_PER_TICK = 18.0F;

    public CrushingWheelRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(CrushingWheelEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        BakedModel model = mc.m_91304_().getModel(MODEL);
        float spin = (entity.f_19797_ + partialTick) * SPIN_PER_TICK;

        poseStack.m_85836_();
        // The wheel is two blocks across; its hub sits one block above the entity's feet.
        poseStack.m_252880_(0.0F, 1.0F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        poseStack.m_252781_(new Quaternionf().rotationZ(-spin * (float) (Math.PI / 180.0)));
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110451_());
        mc.m_91289_().m_110937_().m_111067_(poseStack.m_85850_(), consumer, null, model,
                1.0F, 1.0F, 1.0F, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CrushingWheelEntity entity) {
        return BLOCK_ATLAS;
    }
}
