/*
 * Defines the sculk spike's shape and pose. createBodyLayer builds a mesh on a 64 × 32 texture
 * with one "spike" part holding four boxes and a child "tip" part. The constructor looks up those
 * two parts by the same names, so the strings in both places must match. The animation hook rocks
 * only the tip, and rendering starts from the spike part, so the tip is drawn with it as its
 * child.
 */
package com.evdelio.addon.client.render;

import com.evdelio.addon.common.entity.SculkSpikeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Sculk spike that binds its target: a wide base, a tapering shaft, a tip and two side thorns,
 * standing on the ground (model y = 24).
 */
public class SculkSpikeModel extends EntityModel<SculkSpikeEntity> {
    private final ModelPart spike;
    private final ModelPart tip;

    public SculkSpikeModel(ModelPart root) {
        this.spike = root.m_171324_("spike");
        this.tip = this.spike.m_171324_("tip");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The spike part sits at y 24, so its boxes with negative y reach upward from there: the
        // base spans -4..0, the shaft -14..-4, and the two thorns stick out at x 3..7 and x -7..-3
        // partway up the shaft.
        PartDefinition spike = root.m_171599_("spike",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-5.0F, -4.0F, -5.0F, 10, 4, 10)
                        .m_171514_(0, 14).m_171481_(-3.0F, -14.0F, -3.0F, 6, 10, 6)
                        .m_171514_(24, 14).m_171481_(3.0F, -10.0F, -1.0F, 4, 2, 2)
                        .m_171514_(24, 18).m_171481_(-7.0F, -8.0F, -1.0F, 4, 2, 2),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The tip hangs off the shaft's top, 14 units above the spike's origin, and reaches 10
        // more units up; as a child it inherits every transform applied to the spike.
        spike.m_171599_("tip",
                CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-1.5F, -10.0F, -1.5F, 3, 10, 3),
                PartPose.m_171419_(0.0F, -14.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(SculkSpikeEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The tip sways a little while the spike holds.
        this.tip.f_104203_ = (float) Math.sin(ageInTicks * 0.2F) * 0.08F;
        // Using 0.2 and 0.17 on the two angles keeps the sway from tracing one straight
        // back-and-forth line, and each angle stays within ±0.08 radians.
        this.tip.f_104205_ = (float) Math.cos(ageInTicks * 0.17F) * 0.08F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only the spike part is drawn here; the tip comes along because it was added as the
        // spike's child in createBodyLayer.
        this.spike.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
