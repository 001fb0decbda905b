// Stand-in for Minecraft's Structure: only the members evdelio calls.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
