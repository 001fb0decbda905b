package com.evdelio.addon.common.block;

/**
 * Soul Monument tier 2 - 8 soul capacity
 */
public class Tier2SoulMonumentBlock extends SoulMonumentBlock {

    /**
     * Sits between tier 1 at 4 and tier 3 at 12.
     */
    @Override
    public int getCapacity() {
        return 8;
    }
}
