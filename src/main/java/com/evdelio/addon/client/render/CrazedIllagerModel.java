/*
 * Illager-shaped entity model for mobs: createBodyLayer defines a 64×64-textured mesh of six parts
 * plus a nose, and the constructor looks those parts up by name from the baked layer. Each frame,
 * m_6973_ poses the parts from the head angles, the walk cycle and the mob's aggressive flag, and
 * m_7695_ then draws the six top-level parts in turn. The part names are shared by both methods,
 * so renaming one means renaming it in both places.
 */
package com.evdelio.addon.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/**
 * Illager-shaped model of the Crazed Illager (wild and servant alike): long head with a nose,
 * long robe, two arms and two legs. The arms reach forward while the mob is aggressive.
 */
public class CrazedIllagerModel<T extends Mob> extends EntityModel<T> {
    /**
     * The renderer bakes this model from this layer location, so the layer definition has to be
     * registered under the same key.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("evdelio", "crazed_illager"), "main");

    /**
     * An arm pitch of minus this value points the arm straight forward from the shoulder.
     */
    private static final float HALF_PI = (float) (Math.PI / 2.0);

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Each name must exist in the mesh built by createBodyLayer; a missing part makes the lookup
     * fail and the model cannot be built.
     */
    public CrazedIllagerModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8, 10, 8),
                PartPose.f_171404_);
        // The nose is a child of the head, so it follows the head's yaw and pitch and is drawn
        // whenever the head is drawn.
        head.m_171599_("nose",
                CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1.0F, -1.0F, -6.0F, 2, 4, 2),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        // The 18-pixel body runs from y 0 to 18, past the hips at y 12, so it covers the top of
        // the legs like a robe.
        root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8, 18, 6),
                PartPose.f_171404_);
        // Both arms share one texture area; the boxes are offset so that each arm sits outside the
        // body, which spans x -4 to 4.
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-3.0F, -2.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-1.0F, -2.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Legs pivot at hip height (y 12), so pitching them swings the whole leg from the hip.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Head yaw and pitch arrive in degrees and are converted to radians for the part angles.
        float toRad = Mth.f_14130_;
        this.head.f_104204_ = netHeadYaw * toRad;
        this.head.f_104203_ = headPitch * toRad;

        // Walk cycle: at full limb-swing amount the legs reach about ±1.4 rad; at limbSwing 0 and
        // amount 0.5, swing is 0.7. The two legs get opposite signs.
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightLeg.f_104203_ = swing;
        this.leftLeg.f_104203_ = -swing;

        if (entity.m_5912_()) {
            // Arms thrust forward and shake while attacking.
            float shake = Mth.m_14031_(ageInTicks * 0.8F) * 0.15F;
            this.rightArm.f_104203_ = -HALF_PI + shake;
            this.leftArm.f_104203_ = -HALF_PI - shake;
        } else {
            // When not aggressive, each arm swings at half the leg amplitude and opposite to the
            // leg on the same side.
            this.rightArm.f_104203_ = -swing * 0.5F;
            this.leftArm.f_104203_ = swing * 0.5F;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only the six top-level parts are listed; the nose is drawn through its parent head.
        for (ModelPart part : new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            part.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
