// Stand-in for Minecraft's GroundPathNavigation: only the members evdelio calls.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation {
}
