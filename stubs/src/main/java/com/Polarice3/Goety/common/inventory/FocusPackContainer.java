// Stand-in for Goety's focus pack and focus bag menus: the carried pack's focus slots over the player's inventory.
package com.Polarice3.Goety.common.inventory;

import com.Polarice3.Goety.api.items.magic.IFocus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class FocusPackContainer extends AbstractContainerMenu {
    public static final int FOCUS_SLOTS = 9;
    private final ItemStack pack;
    private final SimpleContainer foci = new SimpleContainer(FOCUS_SLOTS);

    public FocusPackContainer(MenuType<?> type, int containerId, Inventory inventory, ItemStack pack) {
        super(type, containerId);
        this.pack = pack;
        ListTag saved = pack.m_41784_().m_128437_("Foci", 10);
        for (int i = 0; i < saved.size() && i < FOCUS_SLOTS; i++) {
            foci.m_6836_(i, ItemStack.m_41712_(saved.m_128728_(i)));
        }
        for (int i = 0; i < FOCUS_SLOTS; i++) {
            m_38897_(new Slot(foci, i, 8 + i * 18, 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof IFocus;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 50 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 108));
        }
    }

    // The client's menu: the extra data names the hand holding the pack.
    public static FocusPackContainer client(MenuType<?> type, int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        InteractionHand hand = extraData.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        return new FocusPackContainer(type, containerId, inventory, inventory.f_35978_.m_21120_(hand));
    }

    // Shift-click: a focus goes into the pack, a pack's focus back to the inventory.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack raw = slot.m_7993_();
        ItemStack result = raw.m_41777_();
        boolean moved = index < FOCUS_SLOTS ? m_38903_(raw, FOCUS_SLOTS, f_38839_.size(), true)
                : raw.m_41720_() instanceof IFocus && m_38903_(raw, 0, FOCUS_SLOTS, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        slot.m_6654_();
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return player.m_21205_() == pack || player.m_21206_() == pack;
    }

    // Closed: the foci are kept in the pack's tag.
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        ListTag saved = new ListTag();
        for (int i = 0; i < FOCUS_SLOTS; i++) {
            saved.add(foci.m_8020_(i).m_41739_(new CompoundTag()));
        }
        pack.m_41784_().m_128365_("Foci", saved);
    }
}
