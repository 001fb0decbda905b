/*
 * Custom item renderer that makes a mimic item look like the item stored inside it by rendering
 * the stored stack's model in its place. A single lazily created instance is built from the
 * client's block entity render dispatcher and entity model set. The render override draws nothing
 * when no source stack is stored.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MimicItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static MimicItemRenderer INSTANCE;

    public static MimicItemRenderer getInstance() {
        // Created on first request, so the client instance must exist by then.
        if (INSTANCE == null) {
            Minecraft mc = Minecraft.m_91087_();
            INSTANCE = new MimicItemRenderer(mc.m_167982_(), mc.m_167973_());
        }
        return INSTANCE;
    }

    private MimicItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType,
                          PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        ItemStack sourceStack = PrototypeMimicItem.getSourceStack(stack);
        if (sourceStack.m_41619_()) return;

        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();

        // The model is resolved with no level or entity and seed 0, so overrides that depend on
        // them see none.
        BakedModel sourceModel = itemRenderer.m_174264_(sourceStack, null, null, 0);

        // Every render pass and each of its render types is drawn into its own vertex consumer;
        // the glint flag passed comes from the source stack, not the mimic.
        for (BakedModel pass : sourceModel.getRenderPasses(sourceStack, true)) {
            for (net.minecraft.client.renderer.RenderType rt : pass.getRenderTypes(sourceStack, true)) {
                com.mojang.blaze3d.vertex.VertexConsumer vc = ItemRenderer.m_115211_(
                        buffer, rt, true, sourceStack.m_41790_());
                itemRenderer.m_115189_(
                        pass, sourceStack, combinedLight, combinedOverlay, poseStack, vc);
            }
        }
    }
}
