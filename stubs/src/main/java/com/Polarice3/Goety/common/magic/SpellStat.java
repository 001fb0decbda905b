// Stand-in for Goety's SpellStat: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

public class SpellStat {
    public int potency;
    public int duration;
    public int range;
    public double radius;
    public int burning;
    public float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public int getPotency() {
        return this.potency;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getRange() {
        return this.range;
    }
}
