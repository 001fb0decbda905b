/*
 * Tier 3 barracks: 18 config slots, 9 reserve slots.
 */
package com.evdelio.addon.common.block;

public class Tier3SquadBarracksBlock extends SquadBarracksBlock {
    @Override public int getConfigSlots() { return 18; }
    @Override public int getReserveSlots() { return 9; }
}
