// Stand-in for Goety's IWand: only the members evdelio calls.
package com.Polarice3.Goety.api.items.magic;

import java.util.List;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;

import net.minecraft.world.item.ItemStack;

public interface IWand {
    SpellType getSpellType();

    default List<SpellType> getSpellTypes() {
        return List.of(this.getSpellType());
    }

    // The focus sits in slot 0 of the wand's item handler.
    static ItemStack getFocus(ItemStack wand) {
        if (wand.m_41619_() || !(wand.m_41720_() instanceof IWand)) {
            return ItemStack.f_41583_;
        }
        return SoulUsingItemHandler.get(wand).getStackInSlot(0);
    }
}
