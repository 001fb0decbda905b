/*
 * Holds one soul-dominion state in plain fields, with getters and setters that each touch one
 * field and clear() putting every field back to zero, false or an empty list. The servant list is
 * the only field not stored as given: setLinkedServants copies its input, while getLinkedServants
 * hands out the stored list itself.
 */
package com.evdelio.addon.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SoulDominionImp implements ISoulDominion {
    private boolean active;
    private long expireTick;
    private List<UUID> linkedServants = new ArrayList<>();
    private int range;
    private int duration;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public long getExpireTick() {
        return expireTick;
    }

    @Override
    public void setExpireTick(long expireTick) {
        this.expireTick = expireTick;
    }

    @Override
    public List<UUID> getLinkedServants() {
        // Callers get the live list, so adding to it changes this state directly.
        return linkedServants;
    }

    @Override
    public void setLinkedServants(List<UUID> servants) {
        this.linkedServants = new ArrayList<>(servants);
    }

    @Override
    public int getRange() {
        return range;
    }

    @Override
    public void setRange(int range) {
        this.range = range;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int durationTicks) {
        this.duration = durationTicks;
    }

    @Override
    public void clear() {
        active = false;
        expireTick = 0L;
        // A fresh list rather than emptying the old one, so a list a caller got earlier keeps its
        // contents.
        linkedServants = new ArrayList<>();
        range = 0;
        duration = 0;
    }
}
