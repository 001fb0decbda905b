// Stand-in for Minecraft's HumanoidArmorLayer: poses an armor model for each worn armor piece; drawing does nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        m_117118_(poseStack, buffers, entity, EquipmentSlot.CHEST, packedLight, outerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.LEGS, packedLight, innerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.FEET, packedLight, outerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    private void m_117118_(PoseStack poseStack, MultiBufferSource buffers, T entity, EquipmentSlot slot,
                           int packedLight, A model) {
        // Any non-empty stack passes, unlike Minecraft, which needs armor made for this slot and
        // then sets part visibility and draws the piece.
        if (entity.m_6844_(slot).m_41619_()) {
            return;
        }
        m_117386_().m_102872_(model);
    }
}
