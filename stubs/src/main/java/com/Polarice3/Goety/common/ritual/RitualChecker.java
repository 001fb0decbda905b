// Stand-in for Goety's RitualChecker: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Counts the blocks around a ritual centre: within range, raised by yOffset.
public class RitualChecker {
    private final Level level;
    private final BlockPos pos;
    private final Predicate<BlockPos> posFilter;
    private final int range;
    private final int yOffset;

    public RitualChecker(Level level, BlockPos pos, Predicate<BlockPos> posFilter, int range, int yOffset) {
        this.level = level;
        this.pos = pos;
        this.posFilter = posFilter;
        this.range = range;
        this.yOffset = yOffset;
    }

    public boolean hasBlocks(Predicate<BlockState> predicate, int count) {
        int found = 0;
        for (int x = -this.range; x <= this.range; x++) {
            for (int y = -this.range; y <= this.range; y++) {
                for (int z = -this.range; z <= this.range; z++) {
                    BlockPos p = this.pos.m_7918_(x, y + this.yOffset, z);
                    if (this.posFilter.test(p) && predicate.test(this.level.m_8055_(p)) && ++found >= count) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
