/*
 * Builds the menu for a Squad Barracks block entity on both sides: configSlotCount display-only
 * slots, then nine embryo-only reserve slots, then the player's 27 main and 9 hotbar slots. Slots
 * are added in that order, and m_7648_ computes its index ranges from that order, so reordering
 * the loops breaks shift-click moves. The client constructor finds the same block entity and
 * delegates to the server constructor, so both sides get the same layout.
 */
package com.evdelio.addon.common.menu;

import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.init.ModItems;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Squad Barracks GUI.
 *
 * Slot layout:
 *   - config slots (ghost, no item storage), 6 columns
 *   - 3×3 reserve slots (accept only mature embryos)
 *   - player inventory (3 rows of 9)
 *   - player hotbar
 */
public class SquadBarracksMenu extends AbstractContainerMenu {

    private final SquadBarracksBlockEntity barracks;

    // Server-side constructor
    public SquadBarracksMenu(int id, Inventory playerInv, SquadBarracksBlockEntity barracks) {
        super(ModMenuTypes.SQUAD_BARRACKS.get(), id);
        this.barracks = barracks;

        // Track ownership on first access
        barracks.tryClaim(playerInv.f_35978_);

        int configSlotCount = barracks.getConfigSlotCount();

        // Config slots — ghost display (6 columns, pixel coords: x=8, y=18)
        for (int i = 0; i < configSlotCount; i++) {
            // Config slot 7 lands at row 1, column 1, so x=26, y=36.
            int row = i / 6;
            int col = i % 6;
            int x = 8 + col * 18;
            int y = 18 + row * 18;
            this.m_38897_(new Slot(barracks, i, x, y) {
                @Override public boolean m_5857_(ItemStack stack) { return false; }
                @Override public boolean m_8010_(Player player) { return false; }
            });
        }

        // Reserve slots — 3×3 grid (pixel coords: x=134, y=18)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Reserve indices follow the config slots in the barracks container; with 6 config
                // slots they are 6 to 14.
                int slotIdx = configSlotCount + row * 3 + col;
                int x = 134 + col * 18;
                int y = 18 + row * 18;
                this.m_38897_(new Slot(barracks, slotIdx, x, y) {
                    @Override public boolean m_5857_(ItemStack stack) {
                        return stack.m_150930_(ModItems.MATURE_EMBRYO.get());
                    }
                    // Returns 16 as this slot's stack limit.
                    @Override public int m_6641_() { return 16; }
                });
            }
        }

        // Player inventory (3 rows of 9)
        int playerInvY = 86;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indices start at 9 because 0 to 8 belong to the hotbar; row 2, column
                // 8 maps to index 35 at x=161, y=122.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 17 + col * 18, playerInvY + row * 18));
            }
        }

        // Player hotbar
        int hotbarY = playerInvY + 54 + 4;
        // hotbarY is 86 + 54 + 4 = 144, four pixels below the last main inventory row.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, 17 + col * 18, hotbarY));
        }
    }

    // Client-side constructor (called from IForgeMenuType.create factory)
    public SquadBarracksMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // Reads a value from buf, uses it to fetch the block entity from the player's own level
        // and casts it, then runs the full constructor.
        this(id, playerInv, (SquadBarracksBlockEntity) playerInv.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        // Returning the empty stack tells the caller nothing moved.
        if (slot == null || !slot.m_6657_()) return result;

        ItemStack raw = slot.m_7993_();
        result = raw.m_41777_();

        int configEnd = barracks.getConfigSlotCount();
        int reserveEnd = configEnd + barracks.getReserveSlotCount();
        int playerStart = reserveEnd;
        // With 6 config and 9 reserve slots, player slots span 15 to 50.
        int playerEnd = playerStart + 36;

        if (index >= configEnd && index < reserveEnd) {
            // From reserve → player inv
            if (!this.m_38903_(raw, playerStart, playerEnd, true)) return ItemStack.f_41583_;
        } else {
            // Anything else → reserve slots (embryos only)
            if (!result.m_150930_(ModItems.MATURE_EMBRYO.get())) return ItemStack.f_41583_;
            if (!this.m_38903_(raw, configEnd, reserveEnd, false)) return ItemStack.f_41583_;
        }

        // A fully moved stack leaves the source slot set empty; a partial move only marks the slot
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
        return barracks.m_6542_(player);
    }

    public SquadBarracksBlockEntity getBarracks() { return barracks; }
}
