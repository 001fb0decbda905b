/*
 * Builds the flesh casket menu with the casket's slots first, then 27 inventory slots and 9 hotbar
 * slots, so with n casket slots indexes 0 to n-1 are the casket and n to n+35 the player.
 * Shift-click moves a stack between those two ranges, and the menu stays open while the casket
 * stack is empty or is the very object held in either hand.
 */
package com.evdelio.addon.common.menu;

import com.evdelio.addon.common.item.capability.FleshCasketItemHandler;
import com.evdelio.addon.common.item.curio.FleshCasketItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Container menu for the Flesh Casket GUI.
 *
 * Slot layout:
 *   - focus slots (1 / 3 / 5 by tier), one centred row
 *   - player inventory (3 rows of 9)
 *   - player hotbar
 */
public class FleshCasketContainer extends AbstractContainerMenu {

    private final ItemStack casket;
    private final int tier;
    private final int casketSlots;

    public FleshCasketContainer(int id, Inventory playerInv, FleshCasketItemHandler handler, ItemStack casket, int tier) {
        super(ModMenuTypes.FLESH_CASKET.get(), id);
        this.casket = casket;
        this.tier = tier;
        this.casketSlots = handler.getSlots();

        // Centres the row in a 9-slot-wide area: with 3 slots, startX = 8 + 6 * 9 = 62, giving
        // slots at x 62, 80 and 98.
        int startX = 8 + (9 - casketSlots) * 9;
        for (int i = 0; i < casketSlots; i++) {
            this.m_38897_(new SlotItemHandler(handler, i, startX + i * 18, 35));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indexes 9 to 35, after the hotbar's 0 to 8 in the player inventory.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    // Client-side constructor (called from IForgeMenuType.create factory)
    public static FleshCasketContainer createContainerClientSide(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // The opener must write the tier as an int first; it sizes the client's handler through
        // getSlotCount.
        int tier = buf.readInt();
        // The client handler wraps an empty stack, and that empty casket also keeps m_6875_ true
        // on this side.
        FleshCasketItemHandler handler = new FleshCasketItemHandler(ItemStack.f_41583_, FleshCasketItem.getSlotCount(tier));
        return new FleshCasketContainer(id, playerInv, handler, ItemStack.f_41583_, tier);
    }

    public int getTier() {
        return tier;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return result;

        ItemStack raw = slot.m_7993_();
        result = raw.m_41777_();

        if (index < casketSlots) {
            // From casket → player inv
            if (!this.m_38903_(raw, casketSlots, casketSlots + 36, true)) return ItemStack.f_41583_;
        } else {
            // Player inv → casket (foci only, checked by the slots)
            if (!this.m_38903_(raw, 0, casketSlots, false)) return ItemStack.f_41583_;
        }

        // A stack moved in full leaves its slot set to empty; otherwise the slot is told it
        // changed.
        if (raw.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return casket.m_41619_() || player.m_21205_() == casket || player.m_21206_() == casket;
    }
}
