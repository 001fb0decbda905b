// Stand-in for Minecraft's ResultSlot: the crafting result; taking it uses up one of each grid stack.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    // Each grid stack gives one item, leaving its crafting remainder (a bucket's) where it emptied.
    @Override
    public void m_142406_(Player player, ItemStack taken) {
        for (int i = 0; i < craftSlots.m_6643_(); i++) {
            ItemStack stack = craftSlots.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            Item remainder = stack.m_41720_().m_41470_();
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                craftSlots.m_6836_(i, remainder == null ? ItemStack.f_41583_ : new ItemStack(remainder));
            }
        }
        craftSlots.m_6596_();
    }
}
