// Stand-in for Minecraft's ProfilerFiller: only the members evdelio calls.
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
