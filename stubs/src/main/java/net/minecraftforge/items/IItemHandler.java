// Stand-in for Forge's IItemHandler: only the members evdelio calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    // Returns what did not fit; with simulate the handler is left unchanged.
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    boolean isItemValid(int slot, ItemStack stack);
}
