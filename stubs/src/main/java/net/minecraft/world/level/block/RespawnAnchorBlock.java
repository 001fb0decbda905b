// Stand-in for Minecraft's RespawnAnchorBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RespawnAnchorBlock {
    // Same layer first, then one below, then one above.
    private static final int[][] OFFSETS = {
            {0, 0, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, -1}, {1, 0, -1}, {-1, 0, 1}, {1, 0, 1},
            {0, -1, 0}, {-1, -1, 0}, {1, -1, 0}, {0, -1, -1}, {0, -1, 1},
            {0, 1, 0}, {-1, 1, 0}, {1, 1, 0}, {0, 1, -1}, {0, 1, 1}};

    // findStandUpPosition: a spot with room for a player-sized box on solid ground
    public static Optional<Vec3> m_55839_(EntityType<?> type, Level level, BlockPos pos) {
        for (int[] o : OFFSETS) {
            BlockPos feet = pos.m_7918_(o[0], o[1], o[2]);
            BlockPos below = feet.m_7495_();
            if (level.m_8055_(below).m_60742_(level, below, net.minecraft.world.phys.shapes.CollisionContext.m_82749_()).m_83281_()) {
                continue;
            }
            Vec3 spot = new Vec3(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
            if (level.m_45772_(new AABB(spot.f_82479_ - 0.3, spot.f_82480_, spot.f_82481_ - 0.3,
                    spot.f_82479_ + 0.3, spot.f_82480_ + 1.8, spot.f_82481_ + 0.3))) {
                return Optional.of(spot);
            }
        }
        return Optional.empty();
    }
}
