// Stand-in for Minecraft's RandomStrollGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal {
}
