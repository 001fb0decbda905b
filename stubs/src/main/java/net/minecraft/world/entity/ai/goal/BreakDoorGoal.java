// Stand-in for Minecraft's BreakDoorGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class BreakDoorGoal extends Goal {
    private static final int BREAK_TICKS = 240;
    private final Mob mob;
    private final Predicate<Difficulty> validDifficulties;
    private BlockPos doorPos;
    private int breakTime;

    public BreakDoorGoal(Mob mob, Predicate<Difficulty> validDifficulties) {
        this.mob = mob;
        this.validDifficulties = validDifficulties;
    }

    // Runs while the mob is blocked by a non-air block in front of it on an allowed difficulty.
    @Override
    public boolean m_8036_() {
        if (!mob.f_19862_ || !validDifficulties.test(mob.m_9236_().m_46791_())) {
            return false;
        }
        Vec3 look = mob.m_20154_();
        doorPos = BlockPos.m_274561_(mob.m_20185_() + look.f_82479_, mob.m_20186_(), mob.m_20189_() + look.f_82481_);
        // Any non-air block counts here, whereas Minecraft's goal needs a closed door on the mob's
        // path and mob griefing to be allowed.
        return !mob.m_9236_().m_8055_(doorPos).m_60795_();
    }

    @Override
    public boolean m_8045_() {
        return breakTime <= BREAK_TICKS && !mob.m_9236_().m_8055_(doorPos).m_60795_()
                && mob.m_20238_(Vec3.m_82512_(doorPos)) < 4.0;
    }

    @Override
    public void m_8056_() {
        breakTime = 0;
    }

    @Override
    public void m_8037_() {
        if (++breakTime == BREAK_TICKS) {
            mob.m_9236_().m_46961_(doorPos, false);
        }
    }
}
