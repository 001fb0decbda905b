// Stand-in for Create's AllBlockEntityTypes: only the members evdelio calls.
package com.simibubi.create;

import com.google.common.base.Suppliers;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class AllBlockEntityTypes {
    public static final Supplier<BlockEntityType<StockTickerBlockEntity>> STOCK_TICKER = Suppliers.memoize(() ->
            BlockEntityType.Builder.<StockTickerBlockEntity>m_155273_(
                    (pos, state) -> new StockTickerBlockEntity(AllBlockEntityTypes.STOCK_TICKER.get(), pos, state),
                    AllBlocks.STOCK_TICKER.get()).m_58966_(null));
}
