// Stand-in for Minecraft's CraftingMenu: the crafting table's 3x3 grid, whose result the recipe manager finds.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final Container resultSlots = new SimpleContainer(1);
    private final Player player;
    // The table's level and place on the server; null in the client's copy.
    @Nullable
    private final ServerLevel level;
    private final BlockPos pos;

    public CraftingMenu(int id, Inventory inventory) {
        this(id, inventory, null, new BlockPos(0, 0, 0));
    }

    // Slots: 0 the result, 1-9 the grid, 10-36 the player's inventory, 37-45 the hotbar.
    public CraftingMenu(int id, Inventory inventory, @Nullable ServerLevel level, BlockPos pos) {
        super(MenuType.f_39968_, id);
        this.player = inventory.f_35978_;
        this.level = level;
        this.pos = pos;
        m_38897_(new ResultSlot(player, craftSlots, resultSlots, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m_38897_(new Slot(craftSlots, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    // The grid changed: on the server the result is the first matching crafting recipe's, or nothing.
    @Override
    public void m_6199_(Container container) {
        if (level == null) {
            return;
        }
        ItemStack result = level.m_7654_().m_129894_().m_44015_(RecipeType.f_44107_, craftSlots, level)
                .map(recipe -> recipe.m_5874_(craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_);
        resultSlots.m_6836_(0, result);
    }

    // Shift-click: the result crafts into the inventory; the grid empties into it; inventory and hotbar trade.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack raw = slot.m_7993_();
        ItemStack result = raw.m_41777_();
        boolean moved = index == 0 ? m_38903_(raw, 10, 46, true)
                : index < 10 ? m_38903_(raw, 10, 46, false)
                : index < 37 ? m_38903_(raw, 37, 46, false)
                : m_38903_(raw, 10, 37, false);
        if (!moved) return ItemStack.f_41583_;
        if (raw.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        if (index == 0) {
            slot.m_142406_(player, result);
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return level == null || level.m_8055_(pos).m_60713_(Blocks.f_50091_)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    // Closed: what is left in the grid goes back to the player.
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (level == null) {
            return;
        }
        for (int i = 0; i < craftSlots.m_6643_(); i++) {
            ItemStack stack = craftSlots.m_8016_(i);
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }
    }
}
