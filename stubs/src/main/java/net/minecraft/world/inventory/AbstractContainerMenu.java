// Stand-in for Minecraft's AbstractContainerMenu: only the members evdelio calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    // The stack held on the mouse cursor.
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    // A click on a slot: picks up, puts down, merges or swaps with the carried stack (right button: half or one),
    // or quick-moves the slot's stack (shift) for as long as the menu moves some of that item.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Ids outside the list do nothing, so the game's click at -999, outside the window, which
        // drops the carried stack, has no effect here.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        // Every click type besides QUICK_MOVE is handled as a pickup; the game also handles swap,
        // clone, throw, drag and collect-all.
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(amount));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                carried = inSlot.m_41620_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
                slot.m_5852_(inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
                slot.m_142406_(player, carried);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int room = slot.m_5866_(inSlot) - inSlot.m_41613_();
                    int amount = Math.min(button == 0 ? carried.m_41613_() : 1, room);
                    if (amount > 0) {
                        slot.m_5852_(inSlot.m_255036_(inSlot.m_41613_() + amount));
                        carried.m_41774_(amount);
                    }
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = inSlot;
                }
            }
        }
        if (carried.m_41619_()) {
            carried = ItemStack.f_41583_;
        }
    }

    // slotsChanged: a container of the menu changed.
    public void m_6199_(Container container) {
    }

    // Closing the menu puts the carried stack back into the player's inventory.
    public void m_6877_(Player player) {
        // The game drops whatever the inventory cannot take; here the stack goes only into an
        // empty main slot and carried is cleared either way.
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    // Moves the stack into slots [start, end): first onto matching stacks, then into empty slots.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int room = slot.m_5866_(target) - target.m_41613_();
                if (room <= 0) continue;
                int amount = Math.min(room, stack.m_41613_());
                target.m_41769_(amount);
                stack.m_41774_(amount);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_7993_().m_41619_() || !slot.m_5857_(stack)) continue;
            slot.m_269060_(stack.m_41620_(slot.m_5866_(stack)));
            moved = true;
            break;
        }
        return moved;
    }
}
