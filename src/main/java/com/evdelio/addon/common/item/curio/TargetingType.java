package com.evdelio.addon.common.item.curio;

/**
 * Targeting modes for auto-cast spells.
 */
public enum TargetingType {
    /**
     * The declaration order sets ordinal values, so reordering shifts anything that relies on
     * ordinal().
     */
    SELF,
    RETALIATORY,
    SUMMON,
    UTILITY
}
