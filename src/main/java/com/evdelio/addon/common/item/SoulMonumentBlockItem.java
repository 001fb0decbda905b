package com.evdelio.addon.common.item;

import com.evdelio.addon.init.ModBlocks;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class SoulMonumentBlockItem extends BlockItem {

    public SoulMonumentBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Makes the dropped item entity invulnerable.
     */
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity itemEntity) {
        // This is reapplied on every update of the item entity, not just once.
        itemEntity.m_20331_(true);

        // Returning false keeps the normal update running after this call.
        return false; // let the default item entity update run
    }

    /**
     * Helper utility to check if a held or dropped ItemStack is backed by a Soul Monument.
     */
    public static boolean isSoulMonument(ItemStack stack) {
        // The class check alone is not enough. The stack must also be one of the three tier items,
        // or the result is false.
        return stack.m_41720_() instanceof SoulMonumentBlockItem &&
                (stack.m_150930_(ModBlocks.TIER1_SOUL_MONUMENT.get().m_5456_()) ||
                        stack.m_150930_(ModBlocks.TIER2_SOUL_MONUMENT.get().m_5456_()) ||
                        stack.m_150930_(ModBlocks.TIER3_SOUL_MONUMENT.get().m_5456_()));
    }
}
