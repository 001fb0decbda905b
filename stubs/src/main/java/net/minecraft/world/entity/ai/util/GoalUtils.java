// Stand-in for Minecraft's GoalUtils: only the members evdelio calls.
package net.minecraft.world.entity.ai.util;

public class GoalUtils {
}
