/*
 * Reads and writes two time-stop values in a living entity's persistent NBT data: an integer
 * countdown and a can-move flag, each under its own fixed key.
 */
package com.evdelio.addon.common.time;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class TimeStopEntityData {
    private static final String KEY_COUNT = "evdelio_time_stop_count";
    private static final String KEY_CAN_MOVE = "evdelio_time_stop_can_move";

    public static int getTimeStopCount(LivingEntity entity) {
        // An absent key reads as 0, which the time-stop code treats as not sustaining a stop.
        return entity.getPersistentData().m_128451_(KEY_COUNT);
    }

    public static void setTimeStopCount(LivingEntity entity, int count) {
        entity.getPersistentData().m_128405_(KEY_COUNT, count);
    }

    public static boolean canMove(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        // Entities that never had the flag set cannot move.
        if (!tag.m_128441_(KEY_CAN_MOVE))
            return false;
        return tag.m_128471_(KEY_CAN_MOVE);
    }

    public static void setCanMove(LivingEntity entity, boolean canMove) {
        entity.getPersistentData().m_128379_(KEY_CAN_MOVE, canMove);
    }
}
