// Stand-in for Minecraft's MapDecoration: only the members evdelio calls.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public static class Type {
    }
}
