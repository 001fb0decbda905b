// Stand-in for Minecraft's BreakDoorGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

public class BreakDoorGoal {
}
