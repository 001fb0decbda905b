// Stand-in for Minecraft's ChestMenu: only the members evdelio calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, Container container, int rows) {
        // Minecraft also checks that the container holds rows * 9 slots and calls its start-open
        // hook here; this stub does neither.
        super(menuType, containerId);
        this.container = container;
        this.containerRows = rows;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        int inventoryY = (rows - 4) * 18 + 103;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, inventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, inventoryY + 58));
        }
    }

    // Shift-click: chest slots go to the player's inventory, the player's slots go to the chest.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack raw = slot.m_7993_();
        ItemStack result = raw.m_41777_();
        int chestEnd = containerRows * 9;
        boolean moved = index < chestEnd
                ? m_38903_(raw, chestEnd, f_38839_.size(), true)
                : m_38903_(raw, 0, chestEnd, false);
        if (!moved) return ItemStack.f_41583_;
        if (raw.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }

    // getRowCount
    public int m_39265_() {
        return containerRows;
    }

    /**
     * Minecraft also calls the container's stop-open hook when the menu closes, which this stub
     * never does.
     */
    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }
}
