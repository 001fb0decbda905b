// Stand-in for Minecraft's Fluids: only the members evdelio calls.
package net.minecraft.world.level.material;

public class Fluids {
}
