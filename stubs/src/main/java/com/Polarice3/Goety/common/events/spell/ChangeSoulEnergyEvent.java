// Stand-in for Goety's ChangeSoulEnergyEvent: only the members evdelio calls.
package com.Polarice3.Goety.common.events.spell;

public class ChangeSoulEnergyEvent {
    public static class Gain {
    }
}
