// Stand-in for Create's LogisticalStockResponsePacket: one part of a stock summary sent to a client.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LogisticalStockResponsePacket {
    private BlockPos pos;
    private List<BigItemStack> items;
    private boolean lastPacket;

    public LogisticalStockResponsePacket(boolean lastPacket, BlockPos pos, List<BigItemStack> items) {
        this.lastPacket = lastPacket;
        this.pos = pos;
        this.items = items;
    }

    // Hands the stock to the ticker at pos in the client's level.
    public void handleClient() {
        Level level = Minecraft.m_91087_().f_91073_;
        if (level != null && level.m_7702_(pos) instanceof StockTickerBlockEntity be) {
            be.receiveStockPacket(items, lastPacket);
        }
    }
}
