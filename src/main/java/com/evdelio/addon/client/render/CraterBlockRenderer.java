package com.evdelio.addon.client.render;

import com.evdelio.addon.common.block.entity.CraterBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders the block a crater replaced, tilted and shifted as the slam left it: it hops up by its
 * bouncing amount during the first quarter of its life, and settles back flat over the last ten
 * ticks before the original block returns.
 */
public class CraterBlockRenderer implements BlockEntityRenderer<CraterBlockEntity> {
    private static final int SETTLE_TICKS = 10;

    public CraterBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(CraterBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        BlockState state = be.getOriginalState();
        if (state.m_60795_()) {
            return;
        }
        int maxLifetime = Math.max(1, be.getMaxLifetime());
        float age = Math.min(be.getLifetime() + partialTick, maxLifetime);
        float progress = age / maxLifetime;

        // Full tilt until the last ticks, then ease back to the block's own pose.
        float strength = Math.min(1.0F, (maxLifetime - age) / SETTLE_TICKS);
        float hop = progress < 0.25F ? (float) (be.getBouncing() * Math.sin(progress * 4.0F * Math.PI)) : 0.0F;
        Vector3f shift = new Vector3f(be.getTranslate()).mul(strength);
        Quaternionf tilt = new Quaternionf().slerp(be.getRotation(), strength);

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F + shift.x(), 0.5F + shift.y() + hop, 0.5F + shift.z());
        poseStack.m_252781_(tilt);
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        Minecraft.m_91087_().m_91289_().m_110912_(state, poseStack, buffers, packedLight, packedOverlay);
        poseStack.m_85849_();
    }
}
