package com.evdelio.addon.common.block;

/**
 * Soul Monument tier 1 - 4 soul capacity
 */
public class Tier1SoulMonumentBlock extends SoulMonumentBlock {

    /**
     * Capacity rises by 4 per tier: 4, 8, 12.
     */
    @Override
    public int getCapacity() {
        return 4;
    }
}
