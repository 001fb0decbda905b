// Stand-in for Minecraft's LookControl: only the members evdelio calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    // Turns the mob's head straight at the entity's eyes.
    public void m_24960_(Entity entity, float maxYRotChange, float maxXRotChange) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dz = entity.m_20189_() - mob.m_20189_();
        double dy = entity.m_146892_().f_82480_ - mob.m_146892_().f_82480_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
    }
}
