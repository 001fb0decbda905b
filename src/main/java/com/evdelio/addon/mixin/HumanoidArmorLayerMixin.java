/*
 * Takes over renderArmorPiece for the chest slot when the worn item is a PrototypeMimicItem with a
 * non-empty source stack. It copies the parent model's properties, sets part visibility and asks
 * IClientItemExtensions for the source item's generic armor model. It then draws that model with a
 * resolved texture and cancels the original draw. The texture comes from getArmorTexture, else
 * from the ArmorItem material name, else a fixed iron texture. Every other case falls through to
 * the original method.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拟态护甲渲染 Mixin -- 在 renderArmorPiece 中，若 CHEST 槽位为拟态甲，
 * 用其源物品的纹理/模型替换原始胸甲渲染
 */
@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin<T extends LivingEntity, A extends HumanoidModel<T>>
        extends RenderLayer<T, A> {

    /**
     * Exists only to satisfy RenderLayer's constructor; mixin classes are never instantiated
     * themselves.
     */
    private HumanoidArmorLayerMixin(RenderLayerParent<T, A> renderer) {
        super(renderer);
    }

    /**
     * 在 renderArmorPiece 入口拦截，取消原方法并手动渲染拟态模型
     */
    @Inject(method = "renderArmorPiece(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;ILnet/minecraft/client/model/HumanoidModel;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void gp$renderMimicArmor(PoseStack poseStack, MultiBufferSource buffer,
                                      T entity, EquipmentSlot slot, int light,
                                      A model, CallbackInfo ci) {
        if (slot != EquipmentSlot.CHEST) {
            return;
        }
        // The stack is read for the slot being rendered, which the check above fixed to CHEST.
        ItemStack stack = entity.m_6844_(slot);
        if (!(stack.m_41720_() instanceof PrototypeMimicItem)) {
            return;
        }
        // An empty source returns before anything is changed, so the original chest rendering
        // proceeds.
        ItemStack source = PrototypeMimicItem.getSourceStack(stack);
        if (source.m_41619_()) {
            return;
        }

        // --- 复制父模型的属性到本层模型 ---
        this.m_117386_().m_102872_(model);

        // 头部 / 帽子层 不渲染
        model.f_102808_.f_104207_ = false;
        // These flags are written on the caller's model object, so they stay set after this method
        // returns.
        model.f_102809_.f_104207_ = false;
        // 躯干 / 手臂 显示
        model.f_102810_.f_104207_ = true;
        model.f_102811_.f_104207_ = true;
        model.f_102812_.f_104207_ = true;
        // 腿部 不渲染
        model.f_102813_.f_104207_ = false;
        model.f_102814_.f_104207_ = false;

        // The drawn model is the one returned here for the source stack, given the prepared model;
        // model itself is not drawn.
        Model armorModel = IClientItemExtensions.of(source)
                .getGenericArmorModel(entity, source, slot, model);

        ResourceLocation tex = resolveTexture(source, entity, slot);
        // Null happens for a source that is neither an ArmorItem nor supplies a custom texture.
        if (tex == null) {
            tex = new ResourceLocation("minecraft", "textures/models/armor/iron_layer_1.png");
        }
        // Base pass with both flags false.
        VertexConsumer vc = ItemRenderer.m_115184_(buffer, RenderType.m_110431_(tex), false, false);
        armorModel.m_7695_(poseStack, vc, light, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        // The glint check uses the mimic stack, not the source. The second pass reuses the same
        // texture with both flags true.
        if (stack.m_41790_()) {
            VertexConsumer glint = ItemRenderer.m_115184_(buffer, RenderType.m_110431_(tex), true, true);
            armorModel.m_7695_(poseStack, glint, light, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Reached only after drawing, so the original method does not also render the mimic item.
        ci.cancel();
    }

    /**
     * 解析拟态源物品的胸甲纹理 -- 优先使用源物品的自定义纹理，否则按护甲材质名拼出纹理路径
     */
    private static ResourceLocation resolveTexture(ItemStack source, LivingEntity entity, EquipmentSlot slot) {
        // A null type argument is passed. A non-null result is parsed as a ResourceLocation
        // exactly as returned.
        String custom = source.m_41720_().getArmorTexture(source, entity, slot, null);
        if (custom != null) {
            return new ResourceLocation(custom);
        }
        if (source.m_41720_() instanceof ArmorItem armorItem) {
            // Example: material name "iron" gives
            // minecraft:textures/models/armor/iron_layer_1.png. "modid:steel" splits at the first
            // colon and gives modid:textures/models/armor/steel_layer_1.png. Only layer_1 is ever
            // built.
            String matName = armorItem.m_40401_().m_6082_();
            String domain = "minecraft";
            String texture = matName;
            int idx = matName.indexOf(':');
            if (idx != -1) {
                domain = matName.substring(0, idx);
                texture = matName.substring(idx + 1);
            }
            return new ResourceLocation(domain, "textures/models/armor/" + texture + "_layer_1.png");
        }
        // The caller substitutes the iron texture for this null.
        return null;
    }
}
