// Stand-in for Create's IRotate: a block that takes part in rotation.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
    boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

    Direction.Axis getRotationAxis(BlockState state);

    enum StressImpact {
        LOW, MEDIUM, HIGH, OVERSTRESSED;

        // Create's config can turn stress off; the stand-in always keeps it on.
        public static boolean isEnabled() {
            return true;
        }
    }
}
