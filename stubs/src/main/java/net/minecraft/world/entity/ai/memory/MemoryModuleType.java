// Stand-in for Minecraft's MemoryModuleType: only the members evdelio calls.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType {
}
