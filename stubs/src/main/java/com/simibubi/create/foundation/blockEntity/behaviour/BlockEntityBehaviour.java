// Stand-in for Create's BlockEntityBehaviour: a part of a SmartBlockEntity with its own lifecycle.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntityBehaviour {
    public SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) {
        this.blockEntity = be;
    }

    public void initialize() {
    }

    public void tick() {
    }

    public void unload() {
    }

    public void write(CompoundTag tag, boolean clientPacket) {
    }

    public void read(CompoundTag tag, boolean clientPacket) {
    }
}
