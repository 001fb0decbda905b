// Stand-in for Minecraft's MapItemSavedData: only the members evdelio calls.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
}
