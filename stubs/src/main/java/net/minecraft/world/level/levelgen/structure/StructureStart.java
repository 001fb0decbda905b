// Stand-in for Minecraft's StructureStart: only the members evdelio calls.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
}
