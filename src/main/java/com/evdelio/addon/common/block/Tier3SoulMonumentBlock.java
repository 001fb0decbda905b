package com.evdelio.addon.common.block;

/**
 * Soul Monument tier 3 - 12 soul capacity
 */
public class Tier3SoulMonumentBlock extends SoulMonumentBlock {

    /**
     * Highest tier here, 4 above tier 2.
     */
    @Override
    public int getCapacity() {
        return 12;
    }
}
