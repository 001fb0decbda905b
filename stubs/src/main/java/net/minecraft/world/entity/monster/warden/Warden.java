// Stand-in for Minecraft's Warden: only the members evdelio calls.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    // Ticks between two melee hits.
    private static final int ATTACK_COOLDOWN = 18;

    private final Map<UUID, Integer> anger = new HashMap<>();
    private int attackCooldown;

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    // Raises the anger at the entity (capped at 150); from 80 up the warden targets it.
    public void m_219387_(Entity entity, int amount, boolean playListeningSound) {
        // Any entity counts and the sound flag is ignored; Minecraft checks canTargetEntity and
        // plays a listening sound.
        int level = Math.min(150, anger.getOrDefault(entity.m_20148_(), 0) + amount);
        anger.put(entity.m_20148_(), level);
        if (level >= 80 && entity instanceof LivingEntity living) {
            m_6710_(living);
        }
    }

    // While its emerging memory lasts it stays still; then it stands, walks to its living target and hits it in
    // reach, one hit every 18 ticks.
    @Override
    @SuppressWarnings("unchecked")
    protected void m_8024_() {
        ((Brain<Warden>) m_6274_()).m_21865_((ServerLevel) m_9236_(), this);
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (m_6274_().m_21874_(MemoryModuleType.f_217786_)) {
            return;
        }
        if (m_20089_() == Pose.EMERGING) {
            m_20124_(Pose.STANDING);
        }
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        m_21563_().m_24960_(target, 30.0F, 30.0F);
        double reach = m_20205_() * 2.0F + target.m_20205_();
        if (m_20280_(target) > reach * reach) {
            m_21573_().m_5624_(target, 1.2);
        } else if (attackCooldown <= 0) {
            m_7327_(target);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }
}
