// Stand-in for Forge's SidedInvWrapper: only the members evdelio calls.
package net.minecraftforge.items.wrapper;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;

// The slots a WorldlyContainer exposes on one face, as an item handler.
public class SidedInvWrapper implements IItemHandlerModifiable {
    private final WorldlyContainer inv;
    @Nullable
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) {
        this.inv = inv;
        this.side = side;
    }

    // One handler per side, in the order given.
    @SuppressWarnings("unchecked")
    public static LazyOptional<IItemHandlerModifiable>[] create(WorldlyContainer inv, Direction... sides) {
        LazyOptional<IItemHandlerModifiable>[] ret = new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            Direction side = sides[i];
            ret[i] = LazyOptional.of(() -> new SidedInvWrapper(inv, side));
        }
        return ret;
    }

    /**
     * An index past the face's slot list throws ArrayIndexOutOfBoundsException here, where Forge's
     * wrapper maps it to -1 and hands the stack back unchanged.
     */
    private int slot(int index) {
        return inv.m_7071_(side)[index];
    }

    @Override
    public int getSlots() {
        return inv.m_7071_(side).length;
    }

    @Override
    public ItemStack getStackInSlot(int index) {
        return inv.m_8020_(slot(index));
    }

    @Override
    public void setStackInSlot(int index, ItemStack stack) {
        inv.m_6836_(slot(index), stack);
    }

    @Override
    public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) {
            return stack;
        }
        int s = slot(index);
        if (!inv.m_7155_(s, stack, side)) {
            return stack;
        }
        ItemStack existing = inv.m_8020_(s);
        int limit = Math.min(inv.m_6893_(), stack.m_41741_());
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
            inv.m_6836_(s, stack.m_255036_(existing.m_41619_() ? moved : existing.m_41613_() + moved));
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public boolean isItemValid(int index, ItemStack stack) {
        return inv.m_7155_(slot(index), stack, side);
    }
}
