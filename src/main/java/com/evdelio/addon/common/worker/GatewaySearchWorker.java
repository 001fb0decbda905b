/*
 * Locates the nearest structure of a tag in one dimension by repeating the level's structure
 * lookup around a fixed origin with growing chunk radii, a few per call, so the cost spreads over
 * several server ticks. tick moves through the radius list until its time budget is spent. A hit,
 * running out of radii, or passing maxRadius calls finish, which reports the result once through
 * the callback. cancel stops the worker without any callback.
 */
package com.evdelio.addon.common.worker;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * 门遁高级模式搜索工作器
 * <p>
 * 按逐步增大的半径调用原生结构定位，
 * 每次 tick 最多运行 10ms，直到找到结构或超出半径上限。
 */
public class GatewaySearchWorker {

    /**
     * 以区块为单位的渐进式搜索半径，近处步长小、远处步长大
     */
    private static final int[] RADII = {
            3, 5, 10, 15, 25, 40, 60,
            90, 130, 190, 270, 380,
            500
    };

    private final ServerPlayer player;
    private final ServerLevel level;
    private final TagKey<Structure> tag;
    private final BlockPos origin;
    private final Callback callback;

    /**
     * Index of the next RADII entry; each try searches the whole area around origin again, not
     * only the ring beyond the previous radius.
     */
    private int radiusIndex;
    private boolean finished;
    /**
     * Last progress bucket logged, counted as radius / 25 and starting at 0.
     */
    private int lastLoggedStep;
    private final int maxRadius;

    @FunctionalInterface
    public interface Callback {
        void onComplete(@Nullable BlockPos pos, @Nullable ServerLevel foundLevel);
    }

    public GatewaySearchWorker(ServerPlayer player,
                               ServerLevel level,
                               TagKey<Structure> tag,
                               BlockPos origin,
                               Callback callback,
                               int maxRadius) {
        this.player = player;
        this.level = level;
        this.tag = tag;
        this.origin = origin;
        this.callback = callback;
        this.maxRadius = maxRadius;
        this.radiusIndex = 0;
    }

    /** 默认上限 500 */
    public GatewaySearchWorker(ServerPlayer player,
                               ServerLevel level,
                               TagKey<Structure> tag,
                               BlockPos origin,
                               Callback callback) {
        // 500 equals the last RADII entry, so this form never stops on maxRadius and instead ends
        // by running out of radii.
        this(player, level, tag, origin, callback, 500);
    }

    /**
     * 执行一次搜索 tick（每 Tick 调用一次）
     *
     * @return 是否完成（找到或确认无结构）
     */
    public boolean tick() {
        if (finished) return true;

        long deadline = System.currentTimeMillis() + 10;

        // The deadline is set just before the first check, so each call tries at least one radius;
        // a single lookup can still run past the 10 ms.
        while (System.currentTimeMillis() < deadline) {
            if (radiusIndex >= RADII.length) {
                GatewaySearchManager.DEBUG("Search exhausted all radius steps for {}", player.m_6302_());
                finish(null, level);
                return true;
            }
            int radius = RADII[radiusIndex];
            radiusIndex++;

            // 超出本次搜索上限则终止
            if (radius > maxRadius) {
                GatewaySearchManager.DEBUG("Search reached maxRadius={} for {}", maxRadius, player.m_6302_());
                finish(null, level);
                return true;
            }

            // 每跨过 25 区块记录一次进度日志
            if (radius / 25 > lastLoggedStep) {
                lastLoggedStep = radius / 25;
                GatewaySearchManager.DEBUG("Search radius={} chunks for {}", radius, player.m_6302_());
            }

            BlockPos found = level.m_215011_(tag, origin, radius, false);
            if (found != null) {
                GatewaySearchManager.DEBUG("Found structure at {} (radius={}) in dim {} for {}",
                        found, radius, level.m_46472_().m_135782_(), player.m_6302_());
                finish(found, level);
                return true;
            }
        }

        return false;
    }

    private void finish(@Nullable BlockPos pos, ServerLevel foundLevel) {
        // finished is set before the callback, so the worker already reports itself done while the
        // callback starts another worker or teleports.
        finished = true;
        callback.onComplete(pos, foundLevel);
    }

    public boolean isFinished() {
        return finished;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * 取消搜索
     */
    public void cancel() {
        // Unlike finish, no callback runs, so the owner receives no result.
        finished = true;
    }
}
