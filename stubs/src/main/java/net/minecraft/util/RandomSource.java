// Stand-in for Minecraft's RandomSource: the random calls evdelio makes.
package net.minecraft.util;

public interface RandomSource {
    /** fork */
    RandomSource m_213769_();

    /** nextLong */
    long m_188505_();

    /** nextInt(int) */
    int m_188503_(int bound);

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextGaussian */
    double m_188583_();
}
