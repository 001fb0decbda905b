// Stand-in for Create's PackagerBlockEntity: holds a package box and the inventory it packs from.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PackagerBlockEntity extends SmartBlockEntity {
    public ItemStack heldBox = ItemStack.f_41583_;
    public InvManipulationBehaviour targetInventory;
    // Times a held box was offered to frogports; the frogports themselves are not stood in.
    public int frogCalls;

    public PackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Create aims this behaviour at the side opposite the packager's facing; here it is given
        // no target side.
        targetInventory = new InvManipulationBehaviour(this);
        behaviours.add(targetInventory);
    }

    @Override
    public void tick() {
        // Besides counting frog calls, none of Create's packing, unpacking or animation work runs
        // on tick here.
        super.tick();
        if (!heldBox.m_41619_()) {
            wakeTheFrogs();
        }
    }

    public void wakeTheFrogs() {
        frogCalls++;
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128365_("HeldBox", heldBox.m_41739_(new CompoundTag()));
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        heldBox = ItemStack.m_41712_(tag.m_128469_("HeldBox"));
    }
}
