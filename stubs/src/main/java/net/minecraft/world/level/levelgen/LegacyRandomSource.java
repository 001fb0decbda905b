// Stand-in for Minecraft's LegacyRandomSource: only the members evdelio calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

// The 48-bit linear congruential generator of java.util.Random.
public class LegacyRandomSource implements RandomSource {
    private long seed;
    private double nextNextGaussian;
    private boolean haveNextNextGaussian;

    public LegacyRandomSource(long seed) {
        this.seed = (seed ^ 25214903917L) & 281474976710655L;
    }

    // next(bits)
    public int m_64707_(int bits) {
        // A plain field update: Minecraft keeps the seed in an AtomicLong and throws when two
        // threads race on it, a check this stub does not make.
        seed = seed * 25214903917L + 11L & 281474976710655L;
        return (int) (seed >> 48 - bits);
    }

    // fork
    @Override
    public RandomSource m_213769_() {
        return new LegacyRandomSource(m_188505_());
    }

    // nextLong
    @Override
    public long m_188505_() {
        return ((long) m_64707_(32) << 32) + m_64707_(32);
    }

    // nextInt(bound)
    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        if ((bound & -bound) == bound) {
            return (int) ((long) bound * m_64707_(31) >> 31);
        }
        int bits;
        int val;
        do {
            bits = m_64707_(31);
            val = bits % bound;
        } while (bits - val + (bound - 1) < 0);
        return val;
    }

    // nextFloat
    @Override
    public float m_188501_() {
        return m_64707_(24) * 5.9604645E-8F;
    }

    // nextDouble
    @Override
    public double m_188500_() {
        return (((long) m_64707_(26) << 27) + m_64707_(27)) * 0x1.0p-53;
    }

    // nextGaussian
    @Override
    public double m_188583_() {
        if (haveNextNextGaussian) {
            haveNextNextGaussian = false;
            return nextNextGaussian;
        }
        double v1;
        double v2;
        double s;
        do {
            v1 = 2 * m_188500_() - 1;
            v2 = 2 * m_188500_() - 1;
            s = v1 * v1 + v2 * v2;
        } while (s >= 1 || s == 0);
        double multiplier = Math.sqrt(-2 * Math.log(s) / s);
        nextNextGaussian = v2 * multiplier;
        haveNextNextGaussian = true;
        return v1 * multiplier;
    }
}
