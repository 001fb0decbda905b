// Stand-in for Goety's OminousPyreBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// The pyre trains an entity; its tag holds the entity id under "id", saved as EntityTrainTo
// (so `/setblock ... goety:ominous_pyre{EntityTrainTo:{id:"goety:vindicator_servant"}}` sets it).
public class OminousPyreBlockEntity extends BlockEntity {
    private CompoundTag entityTrainTo = new CompoundTag();

    public OminousPyreBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public CompoundTag getEntityTrainTo() {
        return this.entityTrainTo;
    }

    // load
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.entityTrainTo = tag.m_128469_("EntityTrainTo");
    }

    // saveAdditional
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("EntityTrainTo", this.entityTrainTo);
    }

    // getUpdateTag: the trained entity reaches the client
    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }
}
