/*
 * Random source with its own atomic 48-bit seed, stepped by a linear congruential formula; while
 * TimeStopUtils.isTimeStop is set, next computes the following value without storing it, so
 * repeated calls return the same bits.
 */
package com.evdelio.addon.common.time;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

/**
 * 静止时间专用虚拟随机源
 * 
 * 继承自LegacyRandomSource，用于在静止时间状态下提供随机性
 * 
 * 设计要点：
 * 1. 在常规模式下，提供与普通随机源相同的功能，并更新内部种子
 * 2. 在静止时间模式下，提供伪随机性但不改变实际的随机序列
 */
public class TimeStopRandom extends LegacyRandomSource {
    private final AtomicLong seed = new AtomicLong();

    public TimeStopRandom(long seed){
        super(seed);
        this.seed.set((seed ^ 25214903917L) & 281474976710655L);
    }

    @Override
    public int m_64707_(int pBits) {
        long i = this.seed.get();
        long j = i * 25214903917L + 11L & 281474976710655L;
        if (TimeStopUtils.isTimeStop) {
            // Shifting by 48 minus pBits keeps the top pBits bits of the state, e.g. 32 bits
            // shifts by 16.
            return (int)(j >> 48 - pBits);
        }
        this.seed.compareAndSet(i, j);

        return (int)(j >> 48 - pBits);
    }

    @Override
    public RandomSource m_213769_() {
        return new LegacyRandomSource(this.m_188505_());
    }
}
