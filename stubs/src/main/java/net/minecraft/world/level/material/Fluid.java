// Stand-in for Minecraft's Fluid: only the members evdelio calls.
package net.minecraft.world.level.material;

public class Fluid {
}
