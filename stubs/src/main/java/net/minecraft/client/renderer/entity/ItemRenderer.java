// Stand-in for Minecraft's ItemRenderer: picks models and buffers; drawing does nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public static VertexConsumer m_115184_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean foil) {
        return buffers.m_6299_(type);
    }

    public static VertexConsumer m_115211_(MultiBufferSource buffers, RenderType type, boolean noEntity, boolean foil) {
        return buffers.m_6299_(type);
    }

    // Every item gets a plain model with one pass in one render type.
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return new BakedModel() {};
    }

    public void m_115189_(BakedModel model, ItemStack stack, int packedLight, int packedOverlay,
                          PoseStack poseStack, VertexConsumer consumer) {
    }
}
