// Stand-in for Minecraft's Util: only the members evdelio calls.
package net.minecraft;

public class Util {
    // The host's clock: each game tick moves it on 50 ms, so the client's frames keep to the game's ticks.
    private static long millis;

    /** getMillis: a monotonic clock in milliseconds. */
    public static long m_137550_() {
        // Unlike Minecraft's, real time never moves it; only advanceClock does.
        return millis;
    }

    /** Host only: the clock moves on by that many milliseconds. */
    public static void advanceClock(long ms) {
        millis += ms;
    }
}
