// Stand-in for Goety's OminousPyreBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// The pyre trains an entity; its tag holds the entity id under "id".
public class OminousPyreBlockEntity extends BlockEntity {
    private CompoundTag entityTrainTo = new CompoundTag();

    public OminousPyreBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public CompoundTag getEntityTrainTo() {
        return this.entityTrainTo;
    }

    public void setEntityTrainTo(CompoundTag tag) {
        this.entityTrainTo = tag;
    }
}
