// Stand-in for Minecraft's PathNavigation: only the members evdelio calls.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
