/*
 * Tier 1 barracks: 6 config slots, 9 reserve slots.
 */
package com.evdelio.addon.common.block;

public class Tier1SquadBarracksBlock extends SquadBarracksBlock {
    @Override public int getConfigSlots() { return 6; }
    @Override public int getReserveSlots() { return 9; }
}
