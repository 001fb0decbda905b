// Stand-in for Create's LogisticallyLinkedBlockItem: tuned on a linked block, it places its block on that network.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LogisticallyLinkedBlockItem extends BlockItem {

    public LogisticallyLinkedBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    // Used on a block of a logistics network: the item takes that network's frequency, for the block it places.
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockEntity be = context.m_43725_().m_7702_(context.m_8083_());
        LogisticallyLinkedBehaviour link = be instanceof StockTickerBlockEntity ticker ? ticker.behaviour
                : be instanceof PackagerLinkBlockEntity linkBE ? linkBE.behaviour : null;
        if (link == null) {
            return super.m_6225_(context);
        }
        if (!context.m_43725_().f_46443_) {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("Freq", link.freqId);
            context.m_43722_().m_41784_().m_128365_("BlockEntityTag", tag);
            if (context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237113_("Tuned to the logistics network"), true);
            }
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
