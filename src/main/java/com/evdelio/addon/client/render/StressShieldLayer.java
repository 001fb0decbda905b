/*
 * Render layer that draws an energy shell over a living entity while its stress shield capability
 * is active, unexpired and above zero. The shell is a humanoid model baked from this class's own
 * layer definition. Each frame it copies the parent model's pose when the parent is humanoid. It
 * is drawn with a scrolling-texture render type, and its blue tint is scaled by how full the
 * shield is.
 */
package com.evdelio.addon.client.render;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.capabilities.StressShieldProvider;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a swirling energy shell around an entity whose stress shield is up. The shell is a
 * humanoid body half a pixel larger than the player's, posed like the parent model; it glows
 * brighter the fuller the shield is.
 */
public class StressShieldLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * The constructor bakes the shell from this location, so createBodyLayer must be registered
     * under it.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("evdelio", "stress_shield"), "main");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("evdelio", "textures/entity/stress_shield.png");

    /**
     * HumanoidModel looks up head, hat, body, both arms and both legs by name, so the layer below
     * defines every one of them.
     */
    private final HumanoidModel<T> shell;

    public StressShieldLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.shell = new HumanoidModel<>(models.m_171103_(LAYER));
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Every box is the standard humanoid box grown by 0.5 on each side; for example, the
        // 8-pixel head becomes 9 pixels, starting at -4.5 instead of -4.
        root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -8.5F, -4.5F, 9, 9, 9),
                PartPose.f_171404_);
        // This part has no cubes; it exists only because HumanoidModel requires a part named
        // "hat".
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 18).m_171481_(-4.5F, -0.5F, -2.5F, 9, 13, 5),
                PartPose.f_171404_);
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(28, 18).m_171481_(-3.5F, -2.5F, -2.5F, 5, 13, 5),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(28, 18).m_171481_(-1.5F, -2.5F, -2.5F, 5, 13, 5),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 36).m_171481_(-2.5F, -0.5F, -2.5F, 5, 13, 5),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 36).m_171481_(-2.5F, -0.5F, -2.5F, 5, 13, 5),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // An entity without the capability gives null and draws nothing.
        IStressShield shield = entity.getCapability(StressShieldProvider.CAPABILITY).orElse(null);
        if (shield == null || !shield.isActive() || shield.getMaxShield() <= 0) {
            return;
        }
        // An expire tick of zero or less means no expiry; otherwise, once game time passes it, the
        // shell is hidden even if isActive still reports true.
        long expire = shield.getExpireTick();
        if (expire > 0 && entity.m_9236_().m_46467_() > expire) {
            return;
        }
        float ratio = Math.min(shield.getShield() / shield.getMaxShield(), 1.0F);
        if (ratio <= 0) {
            return;
        }

        // The pose is copied only from a humanoid parent; for any other parent model, the shell
        // keeps whatever pose it already had.
        if (this.m_117386_() instanceof HumanoidModel<?> humanoid) {
            ((HumanoidModel<T>) humanoid).m_102872_(this.shell);
        }
        // The texture offset scrolls by 0.02 per tick in u and 0.01 in v and wraps at 1, so the
        // pattern repeats every 50 ticks across and every 100 ticks down.
        float t = entity.f_19797_ + partialTick;
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110436_(TEXTURE, (t * 0.02F) % 1.0F, (t * 0.01F) % 1.0F));
        // Brightness runs from 0.3 when nearly empty up to 1.0 when full; a ratio of 0.5 gives a
        // glow of 0.65 and an RGB of about (0.195, 0.39, 0.65).
        float glow = 0.3F + 0.7F * ratio;
        this.shell.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                0.3F * glow, 0.6F * glow, 1.0F * glow, 1.0F);
    }
}
