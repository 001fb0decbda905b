// Stand-in for Create's SmartBlockEntity: the base of Create's block entities (behaviours, lifecycle, sync).
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();
    private boolean initialized;
    private boolean unloaded;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        addBehaviours(behaviours);
    }

    /**
     * Empty here so subclasses may skip it; in Create it is abstract, and every block entity must
     * list its behaviours.
     */
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    // First tick with a level: the block entity joins the world.
    public void initialize() {
        behaviours.forEach(BlockEntityBehaviour::initialize);
    }

    public void tick() {
        if (!initialized && f_58857_ != null) {
            initialized = true;
            initialize();
        }
        behaviours.forEach(BlockEntityBehaviour::tick);
    }

    // Called when the block is removed.
    public void invalidate() {
        behaviours.forEach(BlockEntityBehaviour::unload);
    }

    // Called when the block is broken, before it is removed.
    public void destroy() {
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        unloaded = true;
        behaviours.forEach(BlockEntityBehaviour::unload);
    }

    // Removed with its block (not with its chunk): invalidate.
    @Override
    public void m_7651_() {
        super.m_7651_();
        if (!unloaded) {
            invalidate();
        }
    }

    // Sends the block entity's data to clients through a block update.
    public void sendData() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    public void write(CompoundTag tag, boolean clientPacket) {
        behaviours.forEach(b -> b.write(tag, clientPacket));
    }

    public void read(CompoundTag tag, boolean clientPacket) {
        behaviours.forEach(b -> b.read(tag, clientPacket));
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        write(tag, true);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        read(tag, false);
    }
}
