/*
 * Forwards server lifecycle events to the shared EvdeLioMod.STRESS_LINK object: each non-client
 * level load, the end phase of every server tick, server stopping and player login. On login it
 * also registers the player and sends the client a stress ark data packet, built from the first of
 * the player's arks whose level and block entity can be found. If there is no such ark, a packet
 * of -1, -1, 0, 0 is sent instead, so a logged-in player with a server always gets one packet.
 */
package com.evdelio.addon.common.events;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.block.entity.StressArkBlockEntity;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CStressArkDataPacket;
import com.evdelio.addon.common.utils.GlobalBlockPos;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 應力連結事件處理器 - 處理維度載入、伺服器 Tick、伺服器關閉和玩家登入
 */
@Mod.EventBusSubscriber
public class StressLinkEvents {

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        LevelAccessor level = event.getLevel();
        if (level.m_5776_()) return; // 跳過客戶端維度

        // 通知應力連結此維度已載入
        EvdeLioMod.STRESS_LINK.levelLoaded(level);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so STRESS_LINK ticks once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        EvdeLioMod.STRESS_LINK.tick();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        EvdeLioMod.STRESS_LINK.onServerStopping();
    }

    /**
     * 玩家登入時初始化應力連結，並將其應力方舟的資料發送給客戶端
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MinecraftServer server = player.m_20194_();
            // Without a server there are no levels to search, so neither the login registration
            // nor the packet happens.
            if (server == null) return;

            // 初始化玩家到 StressLink
            EvdeLioMod.STRESS_LINK.playerLogin(player);

            // 尋找玩家擁有的應力方舟並發送資料
            StressArkBlockEntity foundArk = null;
            // Arks are tried in the order getArksForOwner returns them; a dimension that isn't
            // loaded, or a position that no longer holds an ark, is skipped, and the search stops
            // at the first match.
            for (GlobalBlockPos arkPos : EvdeLioMod.STRESS_LINK.getArksForOwner(player.m_20148_())) {
                ServerLevel level = server.m_129880_(arkPos.dimension());
                if (level == null) continue;
                BlockEntity be = level.m_7702_(arkPos.pos());
                if (be instanceof StressArkBlockEntity ark) {
                    foundArk = ark;
                    break;
                }
            }

            if (foundArk != null) {
                // Consumption is looked up per owner rather than read from the found ark, while
                // the other three values are that ark's cached totals.
                float consumption = EvdeLioMod.STRESS_LINK.getEngineConsumptionForOwner(player.m_20148_());
                ModNetwork.sendTo(player, new S2CStressArkDataPacket(
                    foundArk.getCachedTotalCapacity(),
                    foundArk.getCachedTotalStress(),
                    foundArk.getCachedNetworkCount(),
                    consumption));
            } else {
                ModNetwork.sendTo(player, new S2CStressArkDataPacket(-1, -1, 0, 0));
            }
        }
    }
}
