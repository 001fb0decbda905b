/*
 * Keeps one process-wide time-stop state, an on/off flag plus a centre position, and answers
 * whether a level, position or entity is affected by it. The server drives it through use, which
 * refuses to switch off while another living entity in the scan area still has a positive
 * countdown, then sets the flag and centre, records or clears the dimension in saved data and
 * sends state and dimension packets to clients. Range checks read the cached config mode and
 * range, while client-side checks ask ClientContext instead of saved data.
 */
package com.evdelio.addon.common.time;

import com.evdelio.addon.client.ClientContext;
import com.evdelio.addon.common.data.TimeStopSavedData;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CTimeStopDimensionPacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopStatePacket;
import com.evdelio.addon.config.ModConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.PacketDistributor;

/**
 * 静止时间工具类
 * 
 * 管理服务器和客户端的静止时间状态，提供判断方法
 */
public class TimeStopUtils {
    /**
     * A single flag for the whole process; the per-dimension part comes from saved data. It is
     * volatile so writes from use are seen by other threads reading it, such as TimeStopRandom.
     */
    public static volatile boolean isTimeStop = false;
    /**
     * Set to the source's block position on enable and to null on disable.
     */
    public static volatile BlockPos timeStopCenter = null;

    /**
     * 判断是否应该限制ts的范围
     */
    public static boolean shouldLimitRange(ServerLevel level) {
        // Mode 0 never limits, mode 2 always limits, and any other value limits only when the
        // server value read here is at least 2.
        return switch (ModConfig.cachedTimeStopLimitMode) {
            case 0 -> false;
            case 2 -> true;
            default -> level.m_7654_().m_7416_() >= 2;
        };
    }

    /**
     * 判断指定方块位置是否在实体的 ts 范围内
     * 
     * 如果没有启用范围限制，返回true
     * 如果实体在时停中心点的范围内，返回true
     * 
     * @param level 世界
     * @param pos 要检查的方块位置
     * @return 如果该位置在范围内返回true，否则返回false
     */
    public static boolean isInRange(Level level, BlockPos pos) {
        // Client and other non-server levels skip range limiting and count as in range.
        if (!(level instanceof ServerLevel serverLevel))
            return true;

        if (!shouldLimitRange(serverLevel))
            return true;
        
        // With limiting on but no centre recorded, no position is in range.
        if (timeStopCenter == null)
            return false;

        // Widened to long before multiplying so a large configured range cannot overflow int.
        // Comparing against squared distance avoids a square root: range 50 gives 2500, and a
        // block 40 east and 30 up has distSqr 1600 + 900 = 2500, so it is inside.
        long rangeSq = (long) ModConfig.cachedTimeStopRange * ModConfig.cachedTimeStopRange;
        
        // The level must also be marked stopped, since the centre carries no dimension of its own.
        return isTimeStoppedIn(level) && pos.m_123331_(timeStopCenter) <= rangeSq;
    }

    /**
     * 判断实体位置是否在 ts 范围内
     * 
     * @param entity 要检查的实体
     * @return 如果实体在范围内返回true，否则返回false
     */
    public static boolean isInRange(Entity entity) {
        return isInRange(entity.m_9236_(), entity.m_20183_());
    }

    public static boolean isTimeStoppedIn(Level level) {
        if (level == null)
            return false;
        
        // On the client the answer comes only from ClientContext; DistExecutor yields null when
        // not on the client, and the TRUE comparison turns that into false.
        if (level.f_46443_){
            return Boolean.TRUE.equals(DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientContext.isTimeStop_andSameDimension));
        }
        
        // 服务器逻辑：检查当前维度是否处于时停
        if (!isTimeStop) return false;
        
        // Beyond the global flag, the level's dimension must also be listed in the server's saved
        // data.
        TimeStopSavedData saved = TimeStopSavedData.readOrCreate(level.m_7654_());
        return saved.dimensions.contains(level.m_46472_().m_135782_());
    }

    /**
     * 判断实体是否能移动
     * 
     * 在时停状态下，该方法可灵活处理不同实体类型
     * 
     * @param entity 要检查的实体
     * @return 如果实体能移动返回true，否则返回false
     */
    public static boolean canMove(Entity entity) {
        // Creative and spectator players can always move, other players and living entities need
        // their can-move flag, and any other entity gets false.
        if (entity instanceof Player player)
            return player.m_7500_() || player.m_5833_() || TimeStopEntityData.canMove(player);

        if (entity instanceof LivingEntity living){
            return TimeStopEntityData.canMove(living);
        }
        
        return false;
    }

    /**
     * Defaults force to true; the next overload defaults time to 180 and sound to true.
     */
    public static synchronized void use(boolean enable, LivingEntity source){
        use(enable, source, true);
    }

    public static synchronized void use(boolean enable, LivingEntity source, boolean force){
        use(enable, source, force, 180, true);
    }

    /**
     * All overloads synchronize on the class, so concurrent calls apply one after another.
     */
    public static synchronized void use(boolean enable, LivingEntity source, boolean force, int time, boolean playSoundEffect) {
        // Only enabling is blocked by the config switch; disabling still goes through.
        if (enable && !ModConfig.TIME_STOP_ENABLED.get()) return;
        
        // Client-side calls return without changing anything.
        if (source.m_9236_().f_46443_)
            return;
        
        // 全局同步：如果不是启用状态，检查是否有其他生物还在计时
        if (!enable) {
            ServerLevel serverLevel = (ServerLevel) source.m_9236_();
            
            // With limiting on, scans a cube reaching the configured range from the centre;
            // otherwise a cube inflated by 30000000 blocks around the origin.
            AABB scanArea = (shouldLimitRange(serverLevel) && timeStopCenter != null)
                    ? new AABB(TimeStopUtils.timeStopCenter).m_82400_(ModConfig.cachedTimeStopRange) 
                    : new AABB(new BlockPos(0, 0, 0)).m_82400_(30000000);

            List<LivingEntity> entities = serverLevel.m_45976_(LivingEntity.class, scanArea);
            
            for (LivingEntity e : entities) {
                // Dead entities and the caller are ignored; one other living entity with a
                // positive count keeps the stop on.
                if (e != source && TimeStopEntityData.getTimeStopCount(e) > 0
                        && e.m_6084_()) {
                    // 还有其他生物在维持时停时不关闭；强制时将自身计数归零
                    if (force) {
                        TimeStopEntityData.setTimeStopCount(source, 0);
                    }
                    return;
                }
            }
        }

        // Reached on enable, or on disable when no other sustainer was found.
        isTimeStop = enable;
        
        // 锁定中心点
        timeStopCenter = enable ? source.m_20183_() : null;
        
        // 维护SavedData中的记录
        if(!isTimeStop) {
            // Disabling removes the source's dimension from saved data before any packet is sent.
            TimeStopSavedData timeStopSavedData = TimeStopSavedData.readOrCreate(source.m_9236_().m_7654_());
            timeStopSavedData.removeTsDimension(source.m_9236_().m_46472_());
        }

        // 向客户端同步状态
        if (isTimeStop && shouldLimitRange((ServerLevel) source.m_9236_()) && TimeStopUtils.timeStopCenter != null) {
            ServerLevel serverLevel = (ServerLevel) source.m_9236_();
            long rangeSq = (long) ModConfig.cachedTimeStopRange * ModConfig.cachedTimeStopRange;
            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (player.m_20183_().m_123331_(TimeStopUtils.timeStopCenter) <= rangeSq) {
                    ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), 
                        new S2CTimeStopStatePacket(true, playSoundEffect, source.m_19879_()));
                    // The source's dimension goes in the second argument when starting and in the
                    // first when stopping, as in the broadcast branch below.
                    ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), 
                        new S2CTimeStopDimensionPacket(new ResourceLocation(""), source.m_9236_().m_46472_().m_135782_()));
                }
            }
        } else {
            // Unranged mode, and every disable, broadcasts the state to all connected players
            // whatever their dimension.
            ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), 
                new S2CTimeStopStatePacket(isTimeStop, playSoundEffect, source.m_19879_()));
            if (isTimeStop) {
                ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), 
                    new S2CTimeStopDimensionPacket(new ResourceLocation(""), source.m_9236_().m_46472_().m_135782_()));
            } else {
                ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), 
                    new S2CTimeStopDimensionPacket(source.m_9236_().m_46472_().m_135782_(), new ResourceLocation("")));
            }
        }
        
        // 更新时停维度记录与计数
        if (enable) {
            // Enabling records the source's dimension in saved data after the packets are sent.
            TimeStopSavedData timeStopSavedData = TimeStopSavedData.readOrCreate(source.m_9236_().m_7654_());
            timeStopSavedData.addTsDimension(source.m_9236_().m_46472_());
            if (ModConfig.TIME_STOP_COUNTDOWN_ENABLED.get()) {
                // Counts never shrink on a repeat enable: a count of 250 with time 180 stays 250,
                // while 100 becomes 180.
                TimeStopEntityData.setTimeStopCount(source, Math.max(TimeStopEntityData.getTimeStopCount(source), time));
            }
        } else {
            // Without force, a disable leaves the caller's count unchanged.
            if (force) {
                TimeStopEntityData.setTimeStopCount(source, 0);
            }
        }
    }
    
}
