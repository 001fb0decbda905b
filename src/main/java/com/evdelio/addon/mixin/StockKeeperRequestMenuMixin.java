package com.evdelio.addon.mixin;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Allows clients to open the Stock Ticker interface for tickers that are not
 * loaded on the client.
 *
 * Replaces {@code createOnClient(FriendlyByteBuf)}: returns the loaded client
 * BlockEntity when there is one, otherwise a locally created stand-in.
 */
@Mixin(StockKeeperRequestMenu.class)
public class StockKeeperRequestMenuMixin {

    @Shadow(remap = false) private boolean isAdmin;
    @Shadow(remap = false) private boolean isLocked;

    /**
     * Always cancels, so the original never reads the buffer. This method must consume it in the
     * exact write order: two booleans, then the position.
     */
    @Inject(method = "createOnClient", at = @At("HEAD"), remap = false, cancellable = true)
    private void gp$createOnClient(FriendlyByteBuf extraData, CallbackInfoReturnable<StockTickerBlockEntity> cir) {
        isAdmin = extraData.readBoolean();
        isLocked = extraData.readBoolean();

        BlockPos pos = extraData.m_130135_();
        Level level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof StockTickerBlockEntity stbe) {
                // Block is loaded — return the real client BE (normal Create behavior).
                cir.setReturnValue(stbe);
                return;
            }
        }
        // Block not loaded or not a ticker — return a locally created stand-in BE.
        StockTickerBlockEntity remoteBE = new StockTickerBlockEntity(
                AllBlockEntityTypes.STOCK_TICKER.get(),
                pos,
                AllBlocks.STOCK_TICKER.get().m_49966_());
        if (level != null) {
            remoteBE.m_142339_(level);
        }
        cir.setReturnValue(remoteBE);
    }
}
