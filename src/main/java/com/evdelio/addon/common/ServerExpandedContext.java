/*
 * Holds per-server state for the time-stop feature: it lazily loads the saved time-stop data and,
 * on each level tick, ends a running time stop once no affected living entity is left.
 * serverTickHead does nothing unless the global TimeStopUtils.isTimeStop flag is set and the
 * level's dimension id is listed in the saved data's dimensions. Every 60 game ticks it scans an
 * area for any living entity with a positive time-stop count. If none is found, it shuts the time
 * stop off.
 */
package com.evdelio.addon.common;

import com.evdelio.addon.common.data.TimeStopSavedData;
import com.evdelio.addon.common.time.TimeStopEntityData;
import com.evdelio.addon.common.time.TimeStopUtils;
import com.evdelio.addon.config.ModConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class ServerExpandedContext {
    public final MinecraftServer server;
    private TimeStopSavedData timeStopSavedData;

    public ServerExpandedContext(MinecraftServer server) {
        this.server = server;
    }

    public TimeStopSavedData getTimeStopSavedData() {
        // Loaded on the first call and cached. Later calls return the same instance without
        // reading again.
        if (timeStopSavedData == null)  timeStopSavedData = TimeStopSavedData.readOrCreate(server);
        return timeStopSavedData;
    }

    public void serverTickHead(ServerLevel serverLevel) {
        if (!TimeStopUtils.isTimeStop) return;
        if (!getTimeStopSavedData().dimensions.contains(serverLevel.m_46472_().m_135782_())) return;
        // 每3秒检查一次
        if (serverLevel.m_46467_() % 60 == 0) {
            AtomicBoolean has = new AtomicBoolean(false);
            // With range limiting on and a known centre, the box is the centre block inflated by
            // the configured range. Otherwise a box 3.0E7 blocks out from the origin on every axis
            // covers effectively the whole level.
            AABB scanArea = TimeStopUtils.shouldLimitRange(serverLevel) &&
                    TimeStopUtils.timeStopCenter != null
                    ? new AABB(TimeStopUtils.timeStopCenter).m_82400_(ModConfig.cachedTimeStopRange)
                    : new AABB(new BlockPos(0,0,0)).m_82400_(3.0E7);
            for (LivingEntity livingEntity : serverLevel.m_45976_(LivingEntity.class, scanArea)) {
                // An entity counts only if its time-stop count is above zero and it is alive
                // (m_6084_). The first match stops the scan.
                if (TimeStopEntityData.getTimeStopCount(livingEntity) > 0 && livingEntity.m_6084_()) {
                    has.set(true);
                    break;
                }
            }
            if (!has.get()) {
                // With no affected entity left, the time stop is released through a player taken
                // from the level. When the level has no player, only the flag is cleared.
                Player player = serverLevel.m_8890_();
                if (player != null) {
                    TimeStopUtils.use(false, player, true);
                }
                else TimeStopUtils.isTimeStop = false;
            }
        }
    }
}
