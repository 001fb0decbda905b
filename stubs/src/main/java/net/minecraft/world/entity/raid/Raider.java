// Stand-in for Minecraft's Raider: only the members evdelio calls.
package net.minecraft.world.entity.raid;

public class Raider {
    public static class HoldGroundAttackGoal {
    }
}
