/*
 * Spawns summoned mobs for a player and charges souls for them. findSpawnPosition picks a point
 * from the player's line of sight, and findGroundPos with isValidStanding searches a column for a
 * standing spot. spawnMinion and both spawnTimedMinion overloads place the mob, tame it to the
 * player, finish its spawn setup, add it to the level and play effects; the timed versions also
 * set a lifespan. handleSoulCost then deducts souls and changes the mob when the player cannot
 * pay.
 */
package com.evdelio.addon.common.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MinionSpawnHelper {

    public static final double SPAWN_HEIGHT_OFFSET = 0.5;

    public static boolean isValidStanding(ServerLevel level, BlockPos pos) {
        // True when the state check m_280296_ holds at pos.m_7495_() but fails both at pos and at
        // pos.m_7494_().
        return level.m_8055_(pos.m_7495_()).m_280296_()
                && !level.m_8055_(pos).m_280296_()
                && !level.m_8055_(pos.m_7494_()).m_280296_();
    }

    @Nullable
    public static BlockPos findGroundPos(ServerLevel level, BlockPos startPos) {
        BlockPos.MutableBlockPos m = startPos.m_122032_();
        // Scans upward from startPos first, stopping two below the maximum height. Only then does
        // it restart one below startPos and scan down, so a spot above is preferred over a nearer
        // one below.
        while (m.m_123342_() < level.m_151558_() - 2) {
            if (isValidStanding(level, m)) return m.m_7949_();
            m.m_122184_(0, 1, 0);
        }
        m.m_122178_(startPos.m_123341_(), startPos.m_123342_() - 1, startPos.m_123343_());
        while (m.m_123342_() > level.m_141937_()) {
            if (isValidStanding(level, m)) return m.m_7949_();
            m.m_122184_(0, -1, 0);
        }
        return null;
    }

    public static Vec3 findSpawnPosition(Player player, Level level, double reachDistance) {
        Vec3 eyePos = player.m_20299_(1.0F);
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82520_(
                lookVec.f_82479_ * reachDistance,
                lookVec.f_82480_ * reachDistance,
                lookVec.f_82481_ * reachDistance);

        BlockHitResult blockHit = level.m_45547_(new ClipContext(eyePos, endPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            return blockHit.m_82450_().m_82520_(0, SPAWN_HEIGHT_OFFSET, 0);
        }
        // On a miss the point is 2 blocks along the look vector from the eyes, not reachDistance.
        // With reach 5 and nothing hit, the mob appears 2 blocks ahead.
        return eyePos.m_82520_(lookVec.f_82479_ * 2, lookVec.f_82480_ * 2, lookVec.f_82481_ * 2);
    }

    @Nullable
    public static Mob spawnMinion(EntityType<? extends Mob> type, ServerLevel level, Player player, Vec3 spawnPos) {
        Mob mob = type.m_20615_(level);
        if (mob == null) return null;

        mob.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, player.m_146908_(), 0);
        MobUtil.summonTame(mob, player);
        // setMagic(false) runs both before and after the spawn-finalize call, so the mob ends with
        // false whatever that call sets.
        if (mob instanceof Neollager neollager) neollager.setMagic(false);
        mob.m_6518_(level, level.m_6436_(BlockPos.m_274446_(spawnPos)), MobSpawnType.MOB_SUMMONED, null, null);
        if (mob instanceof Neollager neollager) neollager.setMagic(false);

        // If the level refuses the entity, null is returned and no effects are played.
        if (level.m_7967_(mob)) {
            playSpawnEffects(level, spawnPos);
            return mob;
        }
        return null;
    }

    @Nullable
    public static Mob spawnTimedMinion(EntityType<? extends Mob> type, ServerLevel level, Player player, Vec3 spawnPos, int lifespanTicks) {
        Mob mob = spawnMinion(type, level, player, spawnPos);
        // A null result, or a mob that is not IOwned, gets no lifespan.
        if (mob instanceof IOwned owned) {
            owned.setHasLifespan(true);
            owned.setLifespan(lifespanTicks);
        }
        return mob;
    }

    @Nullable
    public static Mob spawnTimedMinion(Mob mob, ServerLevel level, Player player, Vec3 spawnPos, int lifespanTicks) {
        // Runs the same steps as spawnMinion on a mob the caller supplies, but sets the lifespan
        // only after the mob is added.
        mob.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, player.m_146908_(), 0);
        MobUtil.summonTame(mob, player);
        if (mob instanceof Neollager neollager) neollager.setMagic(false);
        mob.m_6518_(level, level.m_6436_(BlockPos.m_274446_(spawnPos)), MobSpawnType.MOB_SUMMONED, null, null);
        if (mob instanceof Neollager neollager) neollager.setMagic(false);

        if (level.m_7967_(mob)) {
            playSpawnEffects(level, spawnPos);
            if (mob instanceof IOwned owned) {
                owned.setHasLifespan(true);
                owned.setLifespan(lifespanTicks);
            }
            return mob;
        }
        return null;
    }

    public static void playSpawnEffects(ServerLevel level, Vec3 spawnPos) {
        // The pitch varies randomly from 0.8 to 1.2. Fifteen particles appear half a block above
        // the spawn point.
        level.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                SoundEvents.f_215753_, SoundSource.PLAYERS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
        level.m_8767_(ParticleTypes.f_235898_, spawnPos.f_82479_, spawnPos.f_82480_ + 0.5, spawnPos.f_82481_,
                15, 0.5, 0.5, 0.5, 0.02);
    }

    public enum SoulCostResult { SUFFICIENT, INSUFFICIENT, DEPLETED }

    public static SoulCostResult handleSoulCost(Player player, int soulCost, Mob mob) {
        float discount = SEHelper.soulDiscount(player);
        // The cost is scaled by the player's discount and truncated, but never drops below 1. Cost
        // 10 with discount 0.75 gives 7.
        int effectiveCost = Math.max(1, (int) (soulCost * discount));

        int currentSouls = SEHelper.getSoulAmountInt(player);
        if (currentSouls < effectiveCost) {
            // m_21153_ is set to half of m_21233_. If the player has some souls, the undiscounted
            // soulCost is deducted and INSUFFICIENT is returned. If the player has none, nothing
            // is deducted and DEPLETED is returned.
            mob.m_21153_(mob.m_21233_() * 0.5F);
            if (currentSouls > 0) {
                SEHelper.decreaseSouls(player, soulCost);
                return SoulCostResult.INSUFFICIENT;
            }
            return SoulCostResult.DEPLETED;
        }
        SEHelper.decreaseSouls(player, effectiveCost);
        return SoulCostResult.SUFFICIENT;
    }
}
