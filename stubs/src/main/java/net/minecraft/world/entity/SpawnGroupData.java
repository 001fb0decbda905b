// Stand-in for Minecraft's SpawnGroupData: only the members evdelio calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
