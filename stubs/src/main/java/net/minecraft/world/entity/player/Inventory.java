// Stand-in for Minecraft's Inventory: only the members evdelio calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = emptyList(36);
    public final List<ItemStack> f_35975_ = emptyList(4);
    public final List<ItemStack> f_35976_ = emptyList(1);
    public final Player f_35978_;
    // selected: the hotbar slot in the main hand
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    // Slots 0-35 main, 36-39 armour, 40 offhand.
    private List<ItemStack> listFor(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
    }

    private int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    // Moves the whole stack into the first empty main slot; false when there is none.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41620_(stack.m_41613_()));
                return true;
            }
        }
        return false;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // A slot past 40 throws here, where the game's lookup gives an empty stack.
        return listFor(slot).get(indexIn(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        listFor(slot).set(indexIn(slot), stack);
    }

    @Override
    public boolean m_6542_(Player player) {
        return player == f_35978_;
    }

    // tick: each held stack's inventory tick (the selected hotbar slot is the selected one)
    public void m_36068_() {
        for (List<ItemStack> compartment : List.of(f_35974_, f_35975_, f_35976_)) {
            for (int i = 0; i < compartment.size(); i++) {
                compartment.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, compartment == f_35974_ && i == f_35977_);
            }
        }
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) {
            m_6836_(i, ItemStack.f_41583_);
        }
    }
}
