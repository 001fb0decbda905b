// Stand-in for Create's GeneratingKineticBlockEntity: a kinetic source that drives its network.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratingKineticBlockEntity extends KineticBlockEntity {

    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (f_58857_ != null && !f_58857_.f_46443_ && getGeneratedSpeed() != 0) {
            updateGeneratedRotation();
        }
    }

    public float getGeneratedSpeed() {
        return 0;
    }

    // Drives the network at the generated speed; a source without a network starts one.
    public void updateGeneratedRotation() {
        setSpeed(getGeneratedSpeed());
        if (network == null && speed != 0) {
            network = f_58858_.m_121878_();
        }
        spreadRotation();
    }
}
