package com.evdelio.addon.common.fluid.mystic;

import com.evdelio.addon.common.fluid.frame.AbstractEphemeralFluidType;

/**
 * Fluid type for the mystic fluid.
 */
public class MysticFluidType extends AbstractEphemeralFluidType {
    /**
     * Tint color, ARGB 0xFF9D4BB8.
     */
    private static final int TINT_COLOR = -6468680;

    /**
     * Stored as a negative int because the alpha byte 0xFF sets the sign bit.
     */
    @Override
    protected int getFluidTintColor() {
        return TINT_COLOR;
    }
}
