// Stand-in for Forge's ItemHandlerHelper: only the members evdelio calls.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    // Tops up slots already holding the same item first, then fills empty slots.
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.m_41619_()) {
            return stack;
        }
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            ItemStack inSlot = inventory.getStackInSlot(i);
            if (!inSlot.m_41619_() && ItemStack.m_150942_(inSlot, stack)) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            if (inventory.getStackInSlot(i).m_41619_()) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }

    // Into the inventory; what does not fit is dropped at the player's feet.
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }
}
