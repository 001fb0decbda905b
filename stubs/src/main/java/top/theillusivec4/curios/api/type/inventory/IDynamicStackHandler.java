// Stand-in for Curios's IDynamicStackHandler: the stacks in a row of curio slots.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    /**
     * Fixed in size here; Curios's version can also grow and shrink.
     */
    private final ItemStack[] stacks;

    public IDynamicStackHandler(int slots) {
        stacks = new ItemStack[slots];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }
}
