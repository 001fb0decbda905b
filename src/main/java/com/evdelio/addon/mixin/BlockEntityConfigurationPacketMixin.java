/*
 * Takes over Create's handling of package order requests on the server. For each
 * PackageOrderRequestPacket it queues a task that looks for a StockTickerBlockEntity at the
 * packet's pos. The search covers the sender's level from m_9236_ first, then every other
 * ServerLevel. The order is applied only when the sender's open MenuBase holds that same block
 * entity and the ticker's behaviour lets the player interact. It is applied by invoking the
 * packet's private applySettings through reflection. Any other configuration packet is left to
 * Create's own handle.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.EvdeLioMod;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderRequestPacket;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.foundation.gui.menu.MenuBase;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Package orders find their stock ticker across dimensions on the server and apply if the player has its menu open.
 */
@Mixin(BlockEntityConfigurationPacket.class)
public class BlockEntityConfigurationPacketMixin {

    /**
     * Target position carried by the packet. It is the only coordinate used for the lookup in
     * every level.
     */
    @Shadow(remap = false)
    protected BlockPos pos;

    /**
     * No distance check: the ticker's open menu (near it, or from the Remote Storage focus) and its lock decide.
     */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void gp$bypassRangeCheck(NetworkEvent.Context context, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class has no compile-time link to
        // the packet subtype. Any other packet returns here, so the original handle body runs for
        // it.
        if (!((Object) this instanceof PackageOrderRequestPacket)) return;

        // Forge's enqueueWork runs the lambda on the server's main thread, so block entities are
        // read and changed there.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender ends the task, as does m_5833_ returning true.
            if (player == null || player.m_5833_()) return;
            // m_20194_ supplies the level list for the loop below, so a null result stops the task
            // early.
            if (player.m_20194_() == null) return;

            // be ends as the last lookup result, which can be null or a non-ticker. foundInLevel
            // is assigned on every path that yields a ticker, so it is non-null whenever the
            // ticker branch runs.
            BlockEntity be = null;
            ServerLevel foundInLevel = null;

            // 先查玩家所在维度，找不到再遍历其他维度
            be = player.m_9236_().m_7702_(pos);
            if (!(be instanceof StockTickerBlockEntity)) {
                // Each level from m_129785_ is probed at the same pos, and the first level holding
                // a ticker wins. So if two levels both hold a ticker at (10,64,10), the iteration
                // order decides which one is used.
                for (ServerLevel sl : player.m_20194_().m_129785_()) {
                    // The sender's own level was already checked above.
                    if (sl == player.m_9236_()) continue;
                    be = sl.m_7702_(pos);
                    if (be instanceof StockTickerBlockEntity) {
                        foundInLevel = sl;
                        break;
                    }
                }
            } else {
                // Recorded only for the diagnostic log below.
                foundInLevel = (ServerLevel) player.m_9236_();
            }

            // Only the ticker whose menu the player has open, and may use
            if (!(player.f_36096_ instanceof MenuBase<?> menu) || menu.contentHolder != be
                    || be instanceof StockTickerBlockEntity locked && !locked.behaviour.mayInteract(player)) return;

            // 应用订单
            if (be instanceof StockTickerBlockEntity stbe) {
                // Logs the sender's level and coordinates, the target pos and the level where the
                // ticker was found.
                EvdeLioMod.LOGGER.info("STOCK_DIAG:ORDER player=({}:{},{},{}) → ticker=({},{},{}) → BE found in {}",
                        player.m_9236_().m_46472_().m_135782_(),
                        player.m_146903_(), player.m_146904_(), player.m_146907_(),
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        foundInLevel.m_46472_().m_135782_());
                try {
                    // applySettings is private in the packet class, so it is looked up by name and
                    // by its (ServerPlayer, StockTickerBlockEntity) signature. It is then invoked
                    // on this packet.
                    Method m = PackageOrderRequestPacket.class
                            .getDeclaredMethod("applySettings", ServerPlayer.class, StockTickerBlockEntity.class);
                    m.setAccessible(true);
                    m.invoke(this, player, stbe);
                    // Runs only after a successful invoke. If the lookup or invoke throws, neither
                    // this call nor m_6596_ runs.
                    stbe.sendData();
                    stbe.m_6596_();
                } catch (Exception e) {
                    // The exception is logged, not rethrown, so the task ends and the packet still
                    // counts as handled.
                    EvdeLioMod.LOGGER.warn("STOCK_DIAG:ORDER applySettings reflect failed, Create API may have changed", e);
                }
            } else {
                // Reached when be is not a ticker but still matched the open menu's contentHolder,
                // for example both null.
                EvdeLioMod.LOGGER.warn("STOCK_DIAG:ORDER player=({}:{},{},{}) → ticker=({},{},{}) → BE NOT FOUND in any dimension",
                        player.m_9236_().m_46472_().m_135782_(),
                        player.m_146903_(), player.m_146904_(), player.m_146907_(),
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            }
        });
        // Set outside the queued task, so the packet is reported as handled at once, whatever the
        // task later finds. Setting the return value also cancels the original handle.
        cir.setReturnValue(true);
    }
}
