package com.evdelio.addon.common.fluid.hunger;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluidType;

/**
 * Fluid type for the hunger fluid.
 */
public class HungerFluidType extends AbstractEphemeralFluidType {
    /**
     * Tint color, ARGB 0xFF402626.
     */
    private static final int TINT_COLOR = -12573146;

    /**
     * Stored as a negative int because the alpha byte 0xFF sets the sign bit.
     */
    @Override
    protected int getFluidTintColor() {
        return TINT_COLOR;
    }
}
