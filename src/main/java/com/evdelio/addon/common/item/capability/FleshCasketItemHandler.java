package com.evdelio.addon.common.item.capability;

import com.Polarice3.Goety.api.items.magic.IFocus;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Item handler backing the Flesh Casket's inventory.
 * Only focus items are accepted; the slot count is given at construction.
 */
public class FleshCasketItemHandler extends ItemStackHandler {
    private final ItemStack itemStack;

    public FleshCasketItemHandler(ItemStack itemStack, int size) {
        super(size);
        this.itemStack = itemStack;
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
        // Only the item type is checked; the slot index and the stack count play no part.
        return stack.m_41720_() instanceof IFocus;
    }

    /** Toggles a dirty flag in the owning stack's tag whenever the contents change. */
    @Override
    protected void onContentsChanged(int slot) {
        CompoundTag nbt = itemStack.m_41784_();
        // Flipping the flag instead of setting it true means every change alters the tag value,
        // including the second and later changes.
        nbt.m_128379_("evdelio-dirty", !nbt.m_128471_("evdelio-dirty"));
    }

    public static FleshCasketItemHandler get(ItemStack itemStack) {
        IItemHandler handler = itemStack.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .orElseThrow(() -> new IllegalArgumentException("ItemStack is missing item capability"));
        // The handler must be a FleshCasketItemHandler, or this cast throws ClassCastException. A
        // stack with no handler throws IllegalArgumentException above.
        return (FleshCasketItemHandler) handler;
    }
}
