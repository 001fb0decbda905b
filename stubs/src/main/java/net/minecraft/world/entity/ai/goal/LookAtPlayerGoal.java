// Stand-in for Minecraft's LookAtPlayerGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal {
}
