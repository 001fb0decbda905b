// Stand-in for Create's StockKeeperRequestMenu: the menu for ordering from a stock ticker.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.foundation.gui.menu.MenuBase;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class StockKeeperRequestMenu extends MenuBase<StockTickerBlockEntity> {
    private boolean isAdmin;
    private boolean isLocked;

    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, FriendlyByteBuf extraData) {
        super(type, id, inv, extraData);
    }

    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity be) {
        super(type, id, inv, be);
    }

    // Reads what the server wrote: admin option, lock state, ticker position.
    @Override
    protected StockTickerBlockEntity createOnClient(FriendlyByteBuf extraData) {
        isAdmin = extraData.readBoolean();
        isLocked = extraData.readBoolean();
        return tickerAt(extraData.m_130135_());
    }

    // The ticker at pos in the client's level, if there is one.
    static StockTickerBlockEntity tickerAt(BlockPos pos) {
        Level level = Minecraft.m_91087_().f_91073_;
        return level != null && level.m_7702_(pos) instanceof StockTickerBlockEntity be ? be : null;
    }
}
