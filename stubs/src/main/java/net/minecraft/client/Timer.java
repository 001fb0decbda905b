// Stand-in for Minecraft's Timer: turns elapsed wall-clock milliseconds into whole ticks and a partial tick.
package net.minecraft.client;

public class Timer {
    public float f_92518_;
    private long lastMs;
    private final float f_92521_;

    public Timer(float ticksPerSecond, long nowMs) {
        this.f_92521_ = 1000.0F / ticksPerSecond;
        this.lastMs = nowMs;
    }

    // Returns the number of whole ticks elapsed since the last call; the rest stays in the partial tick.
    public int m_92525_(long nowMs) {
        f_92518_ += (nowMs - lastMs) / f_92521_;
        lastMs = nowMs;
        int ticks = (int) f_92518_;
        f_92518_ -= ticks;
        return ticks;
    }
}
