// Stand-in for Minecraft's EntityRenderer: only the members evdelio reaches.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    // The texture the entity is drawn with; renderers that draw a model name their own.
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("missingno");
    }

    // Drawing the name tag and shadow: nothing to do in the stand-in.
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
    }
}
