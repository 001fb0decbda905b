/*
 * Binds a RemoteStorageFocus to a Create stock ticker when a player right-clicks the ticker with
 * the focus. The event is cancelled with SUCCESS before the level's f_46443_ check. Past that
 * check, the focus is bound using the ticker's frequency id and a confirmation message is shown.
 */
package com.evdelio.addon.common.events;

import com.evdelio.addon.common.item.RemoteStorageFocus;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RemoteStorageEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.isCanceled()) return;
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof RemoteStorageFocus)) return;

        // When m_6144_ holds, the event is left untouched and the normal click goes through.
        if (event.getEntity().m_6144_()) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        // Any block other than the stock ticker leaves the event to normal handling.
        if (!state.m_60713_(AllBlocks.STOCK_TICKER.get())) return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (level.f_46443_) return;

        // Binding happens only if the block entity at pos is a StockTickerBlockEntity; otherwise
        // the click stays cancelled but nothing is bound.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof StockTickerBlockEntity stbe) {
            RemoteStorageFocus.bindToStockTicker(stack, level, pos, stbe.behaviour.freqId);
            event.getEntity().m_5661_(
                    Component.m_237115_("info.evdelio.remote_storage_focus.bound_success"), true);
        }
    }
}
