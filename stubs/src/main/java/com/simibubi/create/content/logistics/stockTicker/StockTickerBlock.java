// Stand-in for Create's StockTickerBlock: the counter a stock keeper serves from.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Plain Block, where Create's ticker has a horizontal facing.
 */
public class StockTickerBlock extends Block implements IBE<StockTickerBlockEntity> {

    public StockTickerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<StockTickerBlockEntity> getBlockEntityClass() {
        return StockTickerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends StockTickerBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.STOCK_TICKER.get();
    }
}
