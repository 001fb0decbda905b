// Stand-in for Minecraft's LevelRenderer: the hooks evdelio's mixin targets; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
    private void m_109517_(Entity entity, double camX, double camY, double camZ, float partialTick,
                           PoseStack poseStack, MultiBufferSource bufferSource) {
    }

    public void m_109693_(Camera camera) {
    }
}
