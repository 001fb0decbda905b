// Stand-in for Minecraft's RandomStrollGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private double wantedX;
    private double wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    // Once in a while picks a spot up to ten blocks away.
    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(120) != 0) {
            return false;
        }
        wantedX = mob.m_20185_() + (mob.m_217043_().m_188500_() * 2.0 - 1.0) * 10.0;
        wantedZ = mob.m_20189_() + (mob.m_217043_().m_188500_() * 2.0 - 1.0) * 10.0;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, mob.m_20186_(), wantedZ, speed);
    }
}
