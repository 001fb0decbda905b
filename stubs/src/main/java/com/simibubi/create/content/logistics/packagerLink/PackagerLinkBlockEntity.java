// Stand-in for Create's PackagerLinkBlockEntity: links the packager beside it to a logistics network.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PackagerLinkBlockEntity extends SmartBlockEntity {
    public LogisticallyLinkedBehaviour behaviour;

    public PackagerLinkBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviour = new LogisticallyLinkedBehaviour(this);
        behaviours.add(behaviour);
    }

    public PackagerBlockEntity getPackager() {
        if (f_58857_ == null) {
            return null;
        }
        // All six sides are searched, and the first packager in Direction order wins, while Create
        // looks only at the block the link is mounted on.
        for (Direction side : Direction.values()) {
            if (f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof PackagerBlockEntity packager) {
                return packager;
            }
        }
        return null;
    }
}
