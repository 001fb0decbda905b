// Stand-in for Minecraft's AbstractIllager: only the members evdelio calls.
package net.minecraft.world.entity.monster;

public class AbstractIllager {
    public static class IllagerArmPose {
    }
    public static class RaiderOpenDoorGoal {
    }
}
