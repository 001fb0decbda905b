package com.evdelio.addon.common.fluid.soul;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluidType;

/**
 * Fluid type for the soul fluid.
 */
public class SoulFluidType extends AbstractEphemeralFluidType {
    /**
     * Tint color, ARGB 0xFF7CFCFF.
     */
    private static final int TINT_COLOR = -8585985; // Cyan-white tint (0x7CFCFF)

    /**
     * Stored as a negative int because the alpha byte 0xFF sets the sign bit.
     */
    @Override
    protected int getFluidTintColor() {
        return TINT_COLOR;
    }
}
