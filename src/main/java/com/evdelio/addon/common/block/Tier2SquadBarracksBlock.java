/*
 * Tier 2 barracks: 12 config slots, 9 reserve slots.
 */
package com.evdelio.addon.common.block;

public class Tier2SquadBarracksBlock extends SquadBarracksBlock {
    @Override public int getConfigSlots() { return 12; }
    @Override public int getReserveSlots() { return 9; }
}
