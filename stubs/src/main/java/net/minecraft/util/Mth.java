// Stand-in for Minecraft's Mth: the math helpers evdelio calls.
package net.minecraft.util;

public class Mth {
    /** DEG_TO_RAD */
    public static final float f_14130_ = (float) (Math.PI / 180.0);

    /** sin */
    public static float m_14031_(float radians) {
        // Exact Math.sin, where Minecraft reads a 65536-entry sine table, so results can differ
        // slightly from the game's.
        return (float) Math.sin(radians);
    }

    /** cos */
    public static float m_14089_(float radians) {
        // Also exact, unlike the game's table.
        return (float) Math.cos(radians);
    }

    /** floor(double) */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    /** ceil(float) */
    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    /** clamp(double, double, double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(float, float, float) */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp(double, double, double) */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp(float, float, float) */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** wrapDegrees(float): into [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
