/*
 * Defines the hunger liquid's source and flowing variants on top of AbstractEphemeralFluid, each
 * resolving its paired fluid, bucket, fluid type and block through the registered ModFluids
 * entries. The base returns 0 from getDecayRate; Source reports a fixed amount of 8 and Flowing
 * reads its amount from the state property it adds.
 */
package com.evdelio.addon.common.fluid.hunger;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluid;
import com.evdelio.addon.init.ModFluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidType;

/**
 * Hunger liquid: a permanent liquid.
 */
public abstract class HungerFluid extends AbstractEphemeralFluid {

    @Override
    public Fluid m_5615_() {
        return ModFluids.HUNGER_LIQUID_FLOWING.get();
    }

    @Override
    public Fluid m_5613_() {
        return ModFluids.HUNGER_LIQUID_SOURCE.get();
    }

    @Override
    public Item m_6859_() {
        return ModFluids.HUNGER_LIQUID_BUCKET.get();
    }

    @Override
    public FluidType getFluidType() {
        return ModFluids.HUNGER_LIQUID_TYPE.get();
    }

    @Override
    public int getDecayRate() {
        return 0;
    }

    @Override
    protected Supplier<? extends LiquidBlock> getFluidBlock() {
        return ModFluids.HUNGER_LIQUID_BLOCK;
    }

    public static class Source extends HungerFluid {
        @Override
        public int m_7430_(FluidState state) {
            // The constant 8 holds for all source states, since Source adds no state property that
            // could vary it.
            return 8;
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends HungerFluid {
        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            // Flowing states carry the f_75948_ property, which the amount below is read from;
            // without this line that read would have no property to use.
            builder.m_61104_(f_75948_);
        }

        @Override
        public int m_7430_(FluidState state) {
            return state.m_61143_(f_75948_);
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }
    }
}
