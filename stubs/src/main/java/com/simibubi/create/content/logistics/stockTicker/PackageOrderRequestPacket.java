// Stand-in for Create's PackageOrderRequestPacket: an order placed at a stock ticker.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Unlike Create's packet, no buffer encoding or decoding is stood in.
 */
public class PackageOrderRequestPacket extends BlockEntityConfigurationPacket<StockTickerBlockEntity> {
    private final List<BigItemStack> order;
    private final String address;

    public PackageOrderRequestPacket(BlockPos pos, List<BigItemStack> order, String address) {
        super(pos);
        this.order = order;
        this.address = address;
    }

    @Override
    protected void applySettings(ServerPlayer player, StockTickerBlockEntity be) {
        be.broadcastPackageRequest(order, address);
    }
}
