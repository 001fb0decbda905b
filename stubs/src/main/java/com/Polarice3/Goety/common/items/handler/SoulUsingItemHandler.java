// Stand-in for Goety's SoulUsingItemHandler: only the members evdelio calls.
package com.Polarice3.Goety.common.items.handler;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

// A wand's one-slot inventory holding its focus.
public class SoulUsingItemHandler extends ItemStackHandler {
    public SoulUsingItemHandler(ItemStack stack) {
        super(1);
    }

    public static SoulUsingItemHandler get(ItemStack stack) {
        return (SoulUsingItemHandler) stack.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .orElseThrow(() -> new IllegalArgumentException("ItemStack is missing item capability"));
    }
}
