/*
 * Draws the Remote Engine's output shaft by passing the block entity and the direction stored in
 * its FACING property to StressReaderRenderer.renderHalfShaft, which does all of the drawing. The
 * renderer holds no state.
 */
package com.evdelio.addon.client.render;

import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Renders the Remote Engine's output shaft turning at the speed it generates. */
public class RemoteEngineRenderer implements BlockEntityRenderer<RemoteEngineBlockEntity> {

    public RemoteEngineRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(RemoteEngineBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The shaft is drawn toward the facing direction itself; the Witch Condenser renderer
        // instead passes the opposite side.
        StressReaderRenderer.renderHalfShaft(be, be.m_58900_().m_61143_(DirectionalKineticBlock.FACING),
                partialTick, poseStack, buffers, packedLight, packedOverlay);
    }
}
