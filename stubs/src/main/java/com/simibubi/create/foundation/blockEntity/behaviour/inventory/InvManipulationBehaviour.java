// Stand-in for Create's InvManipulationBehaviour: finds the inventory a block entity works on.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class InvManipulationBehaviour extends BlockEntityBehaviour {

    public InvManipulationBehaviour(SmartBlockEntity be) {
        super(be);
    }

    // The item handler of the first neighbouring block entity (not a Create one) that has one.
    public IItemHandler getInventory() {
        Level level = blockEntity.m_58904_();
        if (level == null) {
            return null;
        }
        for (Direction side : Direction.values()) {
            BlockEntity other = level.m_7702_(blockEntity.m_58899_().m_121945_(side));
            if (other != null && !(other instanceof SmartBlockEntity)) {
                IItemHandler handler = other.getCapability(ForgeCapabilities.ITEM_HANDLER, side.m_122424_()).orElse(null);
                if (handler != null) {
                    return handler;
                }
            }
        }
        return null;
    }
}
