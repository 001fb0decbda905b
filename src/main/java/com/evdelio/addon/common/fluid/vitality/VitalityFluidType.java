package com.evdelio.addon.common.fluid.vitality;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluidType;

/**
 * Fluid type for the vitality fluid.
 */
public class VitalityFluidType extends AbstractEphemeralFluidType {
    /**
     * Tint color, ARGB 0xFFC1C1C1.
     */
    private static final int TINT_COLOR = -4079167;

    /**
     * Stored as a negative int because the alpha byte 0xFF sets the sign bit.
     */
    @Override
    protected int getFluidTintColor() {
        return TINT_COLOR;
    }
}
