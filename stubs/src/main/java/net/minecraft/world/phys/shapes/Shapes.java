// Stand-in for Minecraft's Shapes: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
