// Stand-in for Minecraft's FloatGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal {
}
