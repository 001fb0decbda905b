// Stand-in for Create's SmartFluidTankBehaviour: only the members evdelio calls.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

// A row of fluid tanks; each fluid keeps to one tank. Pipes reach them through the fluid-handler capability.
public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SmartFluidTankBehaviour> INPUT = new BehaviourType<>("input");

    private final FluidStack[] tanks;
    private final int tankCapacity;
    private boolean insertionAllowed = true;
    private boolean extractionAllowed = true;
    private Runnable fluidUpdateCallback = () -> {};
    private final LazyOptional<IFluidHandler> capability = LazyOptional.of(() -> new IFluidHandler() {
        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return SmartFluidTankBehaviour.this.fill(resource, action);
        }

        @Override
        public int getTanks() {
            return tanks.length;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return tanks[tank];
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            for (int i = 0; i < tanks.length; i++) {
                if (!tanks[i].isEmpty() && tanks[i].getFluid() == resource.getFluid()) {
                    return SmartFluidTankBehaviour.this.drain(i, resource.getAmount(), action);
                }
            }
            return FluidStack.EMPTY;
        }
    });

    /**
     * The type and enforceVariety arguments are ignored, and each fluid always keeps to one tank;
     * Create does that only when enforceVariety is true.
     */
    public SmartFluidTankBehaviour(BehaviourType<SmartFluidTankBehaviour> type, SmartBlockEntity be, int tanks,
                                   int tankCapacity, boolean enforceVariety) {
        super(be);
        this.tanks = new FluidStack[tanks];
        Arrays.fill(this.tanks, FluidStack.EMPTY);
        this.tankCapacity = tankCapacity;
    }

    public SmartFluidTankBehaviour allowInsertion() {
        insertionAllowed = true;
        return this;
    }

    public SmartFluidTankBehaviour forbidInsertion() {
        insertionAllowed = false;
        return this;
    }

    public SmartFluidTankBehaviour allowExtraction() {
        extractionAllowed = true;
        return this;
    }

    public SmartFluidTankBehaviour whenFluidUpdates(Runnable callback) {
        fluidUpdateCallback = callback;
        return this;
    }

    public LazyOptional<? extends IFluidHandler> getCapability() {
        return capability;
    }

    private int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        if (!insertionAllowed || resource.isEmpty()) {
            return 0;
        }
        int target = -1;
        for (int i = 0; i < tanks.length && target < 0; i++) {
            // Fluids match by type alone, so stacks that differ only in NBT share a tank, while
            // Forge's FluidTank, which Create's tanks extend, also requires equal tags.
            if (!tanks[i].isEmpty() && tanks[i].getFluid() == resource.getFluid()) {
                target = i;
            }
        }
        for (int i = 0; i < tanks.length && target < 0; i++) {
            if (tanks[i].isEmpty()) {
                target = i;
            }
        }
        if (target < 0) {
            return 0;
        }
        FluidStack tank = tanks[target];
        int filled = Math.min(resource.getAmount(), tankCapacity - tank.getAmount());
        if (filled > 0 && action == IFluidHandler.FluidAction.EXECUTE) {
            // The stored stack takes no tag from resource, so NBT on inserted fluid is not kept.
            tanks[target] = new FluidStack(resource.getFluid(), tank.getAmount() + filled);
            fluidUpdateCallback.run();
        }
        return filled;
    }

    private FluidStack drain(int tank, int maxDrain, IFluidHandler.FluidAction action) {
        if (!extractionAllowed) {
            return FluidStack.EMPTY;
        }
        FluidStack held = tanks[tank];
        int drained = Math.min(maxDrain, held.getAmount());
        if (drained == 0) {
            return FluidStack.EMPTY;
        }
        if (action == IFluidHandler.FluidAction.EXECUTE) {
            tanks[tank] = drained == held.getAmount() ? FluidStack.EMPTY
                    : new FluidStack(held.getFluid(), held.getAmount() - drained);
            fluidUpdateCallback.run();
        }
        return new FluidStack(held.getFluid(), drained);
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        ListTag list = new ListTag();
        for (FluidStack tank : tanks) {
            list.add(tank.writeToNBT(new CompoundTag()));
        }
        tag.m_128365_("Tanks", list);
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        ListTag list = tag.m_128437_("Tanks", 10);
        for (int i = 0; i < tanks.length; i++) {
            tanks[i] = i < list.size() ? FluidStack.loadFluidStackFromNBT(list.m_128728_(i)) : FluidStack.EMPTY;
        }
    }
}
