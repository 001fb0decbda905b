package com.evdelio.addon.common.fluid.gale;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluidType;

/**
 * Fluid type for the gale fluid.
 */
public class GaleFluidType extends AbstractEphemeralFluidType {
    /**
     * Tint color, ARGB 0xFFB89745.
     */
    private static final int TINT_COLOR = -4679867;

    /**
     * Stored as a negative int because the alpha byte 0xFF sets the sign bit.
     */
    @Override
    protected int getFluidTintColor() {
        return TINT_COLOR;
    }
}
