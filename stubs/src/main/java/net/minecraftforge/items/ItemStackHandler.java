// Stand-in for Forge's ItemStackHandler: only the members evdelio calls.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

// A fixed row of item slots, saved to NBT as "Size" plus an "Items" list of slot-tagged stacks.
public class ItemStackHandler implements IItemHandlerModifiable {
    /**
     * This is a plain array, where Forge's field is a NonNullList, so subclasses that read stacks
     * use array access.
     */
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) {
            return stack;
        }
        ItemStack existing = stacks[slot];
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.m_150942_(stack, existing)) {
                return stack;
            }
            limit -= existing.m_41613_();
        }
        if (limit <= 0) {
            return stack;
        }
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            stacks[slot] = stack.m_255036_(existing.m_41619_() ? moved : existing.m_41613_() + moved);
            onContentsChanged(slot);
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128405_("Slot", i);
                stacks[i].m_41739_(itemTag);
                items.add(itemTag);
            }
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", items);
        nbt.m_128405_("Size", stacks.length);
        return nbt;
    }

    /**
     * Unlike Forge's version, this does not call onLoad() once the slots are filled.
     */
    public void deserializeNBT(CompoundTag nbt) {
        if (nbt.m_128441_("Size")) {
            stacks = new ItemStack[nbt.m_128451_("Size")];
        }
        Arrays.fill(stacks, ItemStack.f_41583_);
        ListTag items = nbt.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.m_128728_(i);
            int slot = itemTag.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.length) {
                stacks[slot] = ItemStack.m_41712_(itemTag);
            }
        }
    }
}
