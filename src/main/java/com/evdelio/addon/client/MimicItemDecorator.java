/*
 * Item decorator that draws a full-slot 16x16 overlay texture on top of mimic items, but only when
 * the mimic holds a non-empty source stack; other items and empty mimics get nothing.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.item.PrototypeMimicItem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;

public class MimicItemDecorator implements IItemDecorator {
    private static final ResourceLocation OVERLAY_TEXTURE =
            new ResourceLocation("evdelio", "textures/item/prototype_mimic_overlay.png");

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        if (!(stack.m_41720_() instanceof PrototypeMimicItem)) {
            return false;
        }

        ItemStack sourceStack = PrototypeMimicItem.getSourceStack(stack);
        if (sourceStack.m_41619_()) {
            return false;
        }

        // The pose is pushed and popped around the blit so no transform change leaks into later
        // slot rendering.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(0, 0, 0);

        // Draws the whole 16x16 texture at 1:1 scale at the slot's offset.
        guiGraphics.m_280411_(OVERLAY_TEXTURE, xOffset, yOffset,
                16, 16,
                0, 0,
                16, 16,
                16, 16);

        guiGraphics.m_280168_().m_85849_();
        return false;
    }
}
