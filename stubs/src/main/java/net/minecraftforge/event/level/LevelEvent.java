// Stand-in for Forge's LevelEvent: only the members evdelio calls.
package net.minecraftforge.event.level;

public class LevelEvent {
    public static class Load {
    }
    public static class Unload {
    }
}
