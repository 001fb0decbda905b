// Stand-in for Goety's ChangeSoulEnergyEvent: only the members evdelio calls.
package com.Polarice3.Goety.common.events.spell;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ChangeSoulEnergyEvent extends Event {
    private final Player player;

    public ChangeSoulEnergyEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return this.player;
    }

    // Fired before a player gains souls; cancelling stops the gain.
    @Cancelable
    public static class Gain extends ChangeSoulEnergyEvent {
        public Gain(Player player) {
            super(player);
        }
    }
}
