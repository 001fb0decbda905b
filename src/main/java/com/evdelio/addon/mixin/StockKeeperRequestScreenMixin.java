package com.evdelio.addon.mixin;

import com.evdelio.addon.EvdeLioMod;
import com.simibubi.create.content.logistics.AddressEditBox;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Remote-ticker support on StockKeeperRequestScreen. A ticker counts as remote
 * when the screen's blockEntity is not the one found at its position in its level.
 *
 * 1. While open: use the local player as stockKeeper when none is set, and
 *    refresh the client stock snapshot every 20 ticks.
 * 2. On init: pre-fill addressBox with the player's name.
 * 3. On close: invalidate the block entity's capabilities.
 */
@Mixin(StockKeeperRequestScreen.class)
public class StockKeeperRequestScreenMixin {

    @Shadow(remap = false) StockTickerBlockEntity blockEntity;
    @Shadow(remap = false) WeakReference<LivingEntity> stockKeeper;
    @Shadow(remap = false) public AddressEditBox addressBox;

    // Ticks counted while a remote ticker is open
    @Unique private int evdelio$refreshTick = 0;

    // ── 1. Remote stockKeeper fallback + periodic stock snapshot refresh ─────

    @Inject(method = "containerTick", at = @At("HEAD"))
    private void gp$patchRemoteStockKeeperAndRefresh(CallbackInfo ci) {
        // Use the local player as stock keeper for remote tickers
        if (stockKeeper.get() == null && blockEntity.m_58904_() != null
                && blockEntity.m_58904_().m_7702_(blockEntity.m_58899_()) != blockEntity) {
            // Held weakly, like the original field. Set only when no keeper exists and the ticker
            // is not the block entity at its own position.
            stockKeeper = new WeakReference<>(Minecraft.m_91087_().f_91074_);
        }

        // Periodic stock snapshot refresh (every 20 ticks)
        if (blockEntity.m_58904_() != null) {
            BlockEntity loadedBE = blockEntity.m_58904_().m_7702_(blockEntity.m_58899_());
            // Advances only while remote and is never reset here, so the first refresh comes after
            // 20 such ticks, then every 20.
            if (loadedBE != blockEntity) {
                evdelio$refreshTick++;
                if (evdelio$refreshTick % 20 == 0) {
                    EvdeLioMod.LOGGER.info(
                        "STOCK_DIAG:REFRESH tick={} player=({}:{},{},{}) → fakeBE=({},{},{})",
                        evdelio$refreshTick,
                        blockEntity.m_58904_().m_46472_().m_135782_(),
                        Minecraft.m_91087_().f_91074_.m_146903_(),
                        Minecraft.m_91087_().f_91074_.m_146904_(),
                        Minecraft.m_91087_().f_91074_.m_146907_(),
                        blockEntity.m_58899_().m_123341_(),
                        blockEntity.m_58899_().m_123342_(),
                        blockEntity.m_58899_().m_123343_());
                    blockEntity.refreshClientStockSnapshot();
                }
            }
        }
    }

    // ── 2. Pre-fill address = player name on remote open ─────────────────────

    @Inject(method = "init", at = @At("RETURN"))
    private void gp$prefillAddress(CallbackInfo ci) {
        if (blockEntity.m_58904_() != null
                && blockEntity.m_58904_().m_7702_(blockEntity.m_58899_()) != blockEntity) {
            // Runs at RETURN so addressBox already exists; it replaces whatever init put there.
            String playerName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
            addressBox.m_94144_(playerName);
        }
    }

    // ── 3. On close: invalidate the remote block entity's capabilities ───────

    @Inject(method = "removed", at = @At("TAIL"))
    private void gp$cleanupRemoteBE(CallbackInfo ci) {
        if (blockEntity != null && blockEntity.m_58904_() != null
                && blockEntity.m_58904_().m_7702_(blockEntity.m_58899_()) != blockEntity) {
            blockEntity.invalidateCaps();
        }
    }
}
