/*
 * Base FluidType that gives every subclass the same fixed properties and a client extension using
 * the vanilla water textures, leaving only the tint color to getFluidTintColor.
 */
package com.evdelio.addon.common.fluid.frame;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

public abstract class AbstractEphemeralFluidType extends FluidType {

    public AbstractEphemeralFluidType() {
        super(FluidType.Properties.create()
            .viscosity(1000)
            .density(1000)
            .temperature(300)
            .lightLevel(4)
            .canSwim(true)
            .canDrown(true)
            .canExtinguish(true));
    }

    // Renders with the vanilla water textures, tinted per fluid
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            // These are static fields of the anonymous class, so both texture locations are built
            // once and shared by every fluid type.
            private static final ResourceLocation WATER_STILL =
                new ResourceLocation("block/water_still");
            private static final ResourceLocation WATER_FLOW =
                new ResourceLocation("block/water_flow");

            @Override
            public ResourceLocation getStillTexture() {
                return WATER_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return WATER_FLOW;
            }

            @Override
            public int getTintColor() {
                // Calls the enclosing instance on each query, so each subclass's override supplies
                // its own color.
                return AbstractEphemeralFluidType.this.getFluidTintColor();
            }
        });
    }

    protected abstract int getFluidTintColor();
}
