package com.evdelio.addon.common.item;

import com.Polarice3.Goety.common.items.magic.FocusPack;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Neuro Stasis focus pouch with a fixed display name.
 */
public class NeuroStasisFocusPouch extends FocusPack {
    /**
     * Ignores the stack, so every pouch shows this one translated name whatever it holds.
     */
    @Override
    public Component m_7626_(ItemStack focusPouchStack) {
        return Component.m_237115_("item.evdelio.neuro_stasis_focus_pouch");
    }
}
