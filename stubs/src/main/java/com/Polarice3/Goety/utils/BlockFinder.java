// Stand-in for Goety's BlockFinder: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BlockFinder {
    // A free spot within two blocks of the position, else the position itself.
    public static BlockPos SummonRadius(BlockPos pos, Entity entity, Level level) {
        for (int tries = 0; tries < 8; tries++) {
            BlockPos candidate = pos.m_7918_(level.f_46441_.m_188503_(5) - 2, 0, level.f_46441_.m_188503_(5) - 2);
            if (level.m_8055_(candidate).m_60795_() && level.m_8055_(candidate.m_7494_()).m_60795_()) {
                return candidate;
            }
        }
        return pos;
    }

    // The y of the top of the first solid block at or below the entity's feet.
    public static double moveDownToGround(Entity entity) {
        Level level = entity.m_9236_();
        BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        while (pos.m_123342_() > level.m_141937_()) {
            BlockPos below = pos.m_7495_();
            if (!level.m_8055_(below).m_60795_()) {
                return pos.m_123342_();
            }
            pos = below;
        }
        return entity.m_20186_();
    }
}
