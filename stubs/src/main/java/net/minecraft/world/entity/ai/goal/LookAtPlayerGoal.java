// Stand-in for Minecraft's LookAtPlayerGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private final float probability;
    @Nullable
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    // Now and then looks at the nearest entity of the type within reach.
    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) {
            return false;
        }
        List<? extends LivingEntity> near = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82400_(lookDistance),
                e -> e != mob && e.m_6084_());
        // This stub ignores the mob's own target, which Minecraft's goal looks at first whenever
        // one is set, before searching for the nearest entity.
        lookAt = null;
        for (LivingEntity e : near) {
            if (lookAt == null || mob.m_20280_(e) < mob.m_20280_(lookAt)) {
                lookAt = e;
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt != null && lookAt.m_6084_() && lookTime > 0
                && mob.m_20280_(lookAt) <= (double) (lookDistance * lookDistance);
    }

    @Override
    public void m_8056_() {
        lookTime = m_183277_(40 + mob.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public void m_8037_() {
        lookTime--;
        mob.m_21563_().m_24960_(lookAt, 10.0F, mob.m_8132_());
    }
}
