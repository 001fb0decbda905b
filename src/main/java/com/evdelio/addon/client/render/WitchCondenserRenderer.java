/*
 * Draws the Witch Condenser's input shaft by handing the block entity and the direction opposite
 * its FACING property to StressReaderRenderer.renderHalfShaft, which does all of the drawing. This
 * renderer keeps no state of its own.
 */
package com.evdelio.addon.client.render;

import com.evdelio.addon.common.block.entity.WitchCondenserBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Renders the Witch Condenser's input shaft, which enters from the side opposite its facing. */
public class WitchCondenserRenderer implements BlockEntityRenderer<WitchCondenserBlockEntity> {

    public WitchCondenserRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(WitchCondenserBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // m_122424_ flips the facing, so the half shaft sits on the back face of the block rather
        // than the front.
        StressReaderRenderer.renderHalfShaft(be, be.m_58900_().m_61143_(DirectionalKineticBlock.FACING).m_122424_(),
                partialTick, poseStack, buffers, packedLight, packedOverlay);
    }
}
