package com.evdelio.addon.client.render;

import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;

/**
 * Renders the Stress Reader's input shaft turning at the network speed. Also holds the half-shaft
 * drawing shared by the mod's other kinetic block renderers.
 */
public class StressReaderRenderer implements BlockEntityRenderer<StressReaderBlockEntity> {

    public StressReaderRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(StressReaderBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The shaft comes out of the block's facing side.
        Direction facing = be.m_58900_().m_61143_(DirectionalKineticBlock.FACING);
        renderHalfShaft(be, facing, partialTick, poseStack, buffers, packedLight, packedOverlay);
    }

    /**
     * Draws half a Create shaft from the block's centre out through {@code side}, turned about its
     * axis by the block entity's speed: RPM × 360° / 1200 ticks per minute = RPM × 0.3° per tick.
     */
    public static void renderHalfShaft(KineticBlockEntity be, Direction side, float partialTick, PoseStack poseStack,
                                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Level level = be.m_58904_();
        // The count stays below 12000 so the float keeps its precision. The angle only stays
        // smooth across the wrap when RPM is a multiple of 0.1 (12000 x 0.3 = 3600). With no
        // level, the shaft stands at 0.
        float time = level == null ? 0.0F : level.m_46467_() % 12000L + partialTick;
        // Example: 32 RPM at time 100 gives 100 x 32 x 0.3 = 960, which is 240 degrees after the
        // modulo. Negative speeds give negative angles.
        float angle = (time * be.getSpeed() * 0.3F) % 360.0F;
        // Create's plain shaft is drawn, and only half of it is kept below.
        BlockState shaft = AllBlocks.SHAFT.get().m_49966_();

        poseStack.m_85836_();
        // All turning happens about the block's centre.
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(upTo(side));
        // Local Y points along the side: turn the other way on negative sides to spin as the world axis does
        float spin = side == Direction.DOWN || side == Direction.NORTH || side == Direction.WEST ? -angle : angle;
        poseStack.m_252781_(new Quaternionf().rotationY(spin * (float) (Math.PI / 180.0)));
        // The shaft model runs along Y through the whole block; keep the half from the centre out.
        poseStack.m_85841_(1.0F, 0.5F, 1.0F);
        // The model is recentred in x and z after the scale, so its 0..1 span straddles the axis,
        // while y keeps 0..0.5 from the centre out.
        poseStack.m_252880_(-0.5F, 0.0F, -0.5F);
        Minecraft.m_91087_().m_91289_().m_110912_(shaft, poseStack, buffers, packedLight, packedOverlay);
        poseStack.m_85849_();
    }

    // The rotation that turns +Y towards the given side.
    private static Quaternionf upTo(Direction side) {
        // Every direction has a case, so the switch needs no default.
        float quarter = (float) (Math.PI / 2.0);
        return switch (side) {
            case UP -> new Quaternionf();
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case NORTH -> new Quaternionf().rotationX(-quarter);
            case SOUTH -> new Quaternionf().rotationX(quarter);
            case WEST -> new Quaternionf().rotationZ(quarter);
            case EAST -> new Quaternionf().rotationZ(-quarter);
        };
    }
}
