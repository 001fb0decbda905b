// Stand-in for Minecraft's BlockRenderDispatcher: draws block states (each as a whole cube) and models.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    // renderSingleBlock: the block's cube, solid.
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers,
                          int packedLight, int packedOverlay) {
        // Any state gets this one solid cube; Minecraft draws the state's own model and skips
        // invisible shapes.
        new ModelPart(List.of(new float[] {0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 16.0F}), Map.of())
                .m_104306_(poseStack, buffers.m_6299_(RenderType.m_110451_()), packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
