// Stand-in for Minecraft's SavedData: only the members evdelio calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
}
