// Stand-in for Create's StockKeeperCategoryMenu: a menu on a stock ticker kept open while near it.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.foundation.gui.menu.MenuBase;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

public class StockKeeperCategoryMenu extends MenuBase<StockTickerBlockEntity> {

    public StockKeeperCategoryMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity be) {
        super(type, id, inv, be);
    }

    @Override
    protected StockTickerBlockEntity createOnClient(FriendlyByteBuf extraData) {
        return StockKeeperRequestMenu.tickerAt(extraData.m_130135_());
    }

    // Valid while the ticker stands and the player is within 8 blocks of it.
    @Override
    public boolean m_6875_(Player player) {
        BlockPos pos = contentHolder.m_58899_();
        return !contentHolder.m_58901_()
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) < 64;
    }
}
