/*
 * Decides on the client where a stock response goes before Create's handleClient runs. If the
 * client level holds a StockTickerBlockEntity at the packet's pos, the original handler runs
 * unchanged. Otherwise, if the player's open StockKeeperRequestMenu has a contentHolder at that
 * pos, the items and lastPacket flag go straight to that ticker and the original is cancelled.
 * This lets a menu bound to a ticker absent from the client level, as the server order hook
 * allows, still receive stock.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.EvdeLioMod;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.LogisticalStockResponsePacket;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 客户端分发 Stock 响应包给 mirrored/fake BE，使 UI 同步到真实 BE 数据。
 */
@Mixin(LogisticalStockResponsePacket.class)
public class LogisticalStockResponsePacketMixin {

    @Shadow(remap = false)
    private BlockPos pos;

    @Shadow(remap = false)
    private List<BigItemStack> items;

    @Shadow(remap = false)
    private boolean lastPacket;

    @Inject(method = "handleClient", at = @At("HEAD"), cancellable = true, remap = false)
    private void gp$redirectToRemoteBE(CallbackInfo ci) {
        // The client level is null-checked before the lookup. A ticker present there takes
        // priority over the open menu.
        boolean realBE = Minecraft.m_91087_().f_91073_ != null
                && Minecraft.m_91087_().f_91073_.m_7702_(pos) instanceof StockTickerBlockEntity;
        if (realBE) {
            EvdeLioMod.LOGGER.debug("STOCK_DIAG:STOCK pos=({},{},{}) items={} last={} → realBE",
                    pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.size(), lastPacket);
            // Returning without cancelling lets the original handler process the packet.
            return;
        }

        if (Minecraft.m_91087_().f_91074_ != null
                && Minecraft.m_91087_().f_91074_.f_36096_ instanceof StockKeeperRequestMenu menu) {
            StockTickerBlockEntity stbe = menu.contentHolder;
            // The position must match exactly, so a response for a different ticker never reaches
            // the open menu.
            if (stbe != null && stbe.m_58899_().equals(pos)) {
                EvdeLioMod.LOGGER.info("STOCK_DIAG:STOCK pos=({},{},{}) items={} last={} → fakeBE",
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.size(), lastPacket);
                stbe.receiveStockPacket(items, lastPacket);
                // Cancelled so the original handler does not process the same packet again.
                ci.cancel();
                return;
            }
        }

        // Nothing is applied or cancelled here, so the original handleClient still runs.
        EvdeLioMod.LOGGER.debug("STOCK_DIAG:STOCK pos=({},{},{}) items={} last={} → DROPPED (no target)",
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.size(), lastPacket);
    }
}
