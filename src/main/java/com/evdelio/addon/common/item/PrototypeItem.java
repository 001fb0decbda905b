/*
 * Keeps a wearer's movement state (slam, wall run, charged jump, swim, flight, sprint) and an
 * assimilation kill count in the entity's persistent data, and turns that kill count into tiers,
 * damage scaling and immunity values. Each getter and setter pair works on one key of that shared
 * compound, and the clear methods remove related keys in groups, so a caller sees leftover values
 * for any keys a clear leaves out. The item overrides keep flight available and end gliding while
 * the slam flag is set. The static type checks treat this item and PrototypeMimicItem alike, so
 * every helper serves both.
 */
package com.evdelio.addon.common.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.phys.Vec3;

/**
 * Prototype chestplate item — an always-flyable elytra.
 *
 * Movement state (slam, wall run, charged jump, swim, flight) and the assimilation
 * kill count are kept in the wearer's persistent NBT and accessed through the
 * static helpers below.
 */
public class PrototypeItem extends ElytraItem {

    // ── NBT keys ────────────────────────────────────────────────────────────
    private static final String TAG_SLAMMING    = "evdelio.slamming";
    /**
     * Every key shares the "evdelio." prefix and lives on the entity's persistent data, not on the
     * ItemStack, so these values belong to the wearer rather than to one stack.
     */
    private static final String TAG_SLAM_TICK   = "evdelio.slam_tick";
    private static final String TAG_SLAM_START_Y = "evdelio.slam_start_y";
    private static final String TAG_PREV_CROUCH = "evdelio.prev_crouch";
    private static final String TAG_FLIGHT_TICK = "evdelio.flight_tick";
    private static final String TAG_WALL_RUNNING = "evdelio.wall_running";
    private static final String TAG_WALL_NORMAL_X = "evdelio.wall_nx";
    private static final String TAG_WALL_NORMAL_Y = "evdelio.wall_ny";
    private static final String TAG_WALL_NORMAL_Z = "evdelio.wall_nz";
    private static final String TAG_WALL_RUN_TICKS = "evdelio.wall_run_ticks";
    private static final String TAG_WALL_RECOVERY_TICKS = "evdelio.wall_recovery_ticks";
    private static final String TAG_WALL_FORWARD = "evdelio.wall_forward";
    private static final String TAG_WALL_STRAFE = "evdelio.wall_strafe";
    private static final String TAG_JUMP_CHARGE_TICK = "evdelio.jump_charge_tick";
    private static final String TAG_SLAM_INVULN_TICK = "evdelio.slam_invuln_tick";
    private static final String TAG_SPRINT_TICK = "evdelio.sprint_tick";
    private static final String TAG_FLIGHT_FORWARD = "evdelio.flight_forward";
    private static final String TAG_SWIM_TICK = "evdelio.swim_tick";
    private static final String TAG_SWIM_BASE_SPEED = "evdelio.swim_base_speed";
    private static final String TAG_CHARGED_JUMPING = "evdelio.charged_jumping";
    private static final String TAG_CJ_HX = "evdelio.cj_hx";
    private static final String TAG_CJ_HZ = "evdelio.cj_hz";
    private static final String TAG_GROUND_SPEED = "evdelio.ground_speed";
    private static final String TAG_CJ_START_SPEED = "evdelio.cj_start_speed";
    private static final String TAG_CHARGE_START_Y = "evdelio.charge_start_y";
    private static final String TAG_ASSIMILATION_KILLS = "evdelio.assimilation_kills";

    // ── Constructor ──────────────────────────────────────────────────────────

    public PrototypeItem() {
        // Passes EPIC rarity and two further property settings to the elytra base class; this
        // matches the mimic's constructor.
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    // ── Elytra flight ────────────────────────────────────────────────────────

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        // Ignores both the stack and the entity, so the stack's condition never blocks flight.
        return true;
    }

    /**
     * Reads the same flag that setSlamming writes, so setting that flag is what stops gliding;
     * clearSlamState or setSlamming(false) lets flight tick on again.
     */
    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        // Elytra flight ends while slamming
        return !isSlamming(entity);
    }

    /**
     * Returns false for every stack, the same as the matching override in PrototypeMimicItem.
     */
    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    // ── Static helpers ───────────────────────────────────────────────────────

    /**
     * Returns true for PrototypeItem or PrototypeMimicItem.
     */
    public static boolean isPrototypeItem(Item item) {
        // Accepts either class, so chest checks, slam checks and kill helpers behave the same for
        // the mimic.
        return item instanceof PrototypeItem || item instanceof PrototypeMimicItem;
    }

    public static boolean isPrototype(ItemStack stack) {
        return isPrototypeItem(stack.m_41720_());
    }

    /** Returns true if the entity is wearing ANY prototype (original or mimic). */
    public static boolean hasAnyPrototype(LivingEntity entity) {
        // Only the chest slot is checked; a prototype held in a hand or another slot does not
        // count.
        return isPrototype(entity.m_6844_(EquipmentSlot.CHEST));
    }

    public static boolean isSlamming(LivingEntity entity) {
        // Slam state is a plain boolean in the entity's data, separate from the tick and start
        // height stored beside it.
        return entity.getPersistentData().m_128471_(TAG_SLAMMING);
    }

    public static void setSlamming(LivingEntity entity, boolean slamming) {
        entity.getPersistentData().m_128379_(TAG_SLAMMING, slamming);
    }

    public static int getSlamTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_SLAM_TICK);
    }

    public static void setSlamTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_SLAM_TICK, tick);
    }

    public static double getSlamStartY(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_SLAM_START_Y);
    }

    public static void setSlamStartY(LivingEntity entity, double y) {
        entity.getPersistentData().m_128347_(TAG_SLAM_START_Y, y);
    }

    public static boolean getPrevCrouch(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(TAG_PREV_CROUCH);
    }

    public static void setPrevCrouch(LivingEntity entity, boolean crouch) {
        entity.getPersistentData().m_128379_(TAG_PREV_CROUCH, crouch);
    }

    public static void clearSlamState(LivingEntity entity) {
        // Removes the slam flag, tick, start height and invulnerability tick together; the
        // previous-crouch flag is left in place, so crouch edge tracking carries on across slams.
        entity.getPersistentData().m_128473_(TAG_SLAMMING);
        entity.getPersistentData().m_128473_(TAG_SLAM_TICK);
        entity.getPersistentData().m_128473_(TAG_SLAM_START_Y);
        entity.getPersistentData().m_128473_(TAG_SLAM_INVULN_TICK);
    }

    public static int getFlightTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_FLIGHT_TICK);
    }

    public static void setFlightTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_FLIGHT_TICK, tick);
    }

    public static boolean isWallRunning(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(TAG_WALL_RUNNING);
    }

    public static void setWallRunning(LivingEntity entity, boolean running) {
        entity.getPersistentData().m_128379_(TAG_WALL_RUNNING, running);
    }

    public static Vec3 getWallNormal(LivingEntity entity) {
        // The normal is rebuilt as a new Vec3 from three separate doubles on each call, because
        // the compound stores each axis under its own key.
        CompoundTag data = entity.getPersistentData();
        return new Vec3(
                data.m_128459_(TAG_WALL_NORMAL_X),
                data.m_128459_(TAG_WALL_NORMAL_Y),
                data.m_128459_(TAG_WALL_NORMAL_Z));
    }

    public static void setWallNormal(LivingEntity entity, Vec3 normal) {
        // Each axis is written in its own call, so the three keys always come from the same
        // vector.
        entity.getPersistentData().m_128347_(TAG_WALL_NORMAL_X, normal.f_82479_);
        entity.getPersistentData().m_128347_(TAG_WALL_NORMAL_Y, normal.f_82480_);
        entity.getPersistentData().m_128347_(TAG_WALL_NORMAL_Z, normal.f_82481_);
    }

    public static void clearWallState(LivingEntity entity) {
        // Removes only the running flag and the three normal axes; run ticks, recovery ticks,
        // forward and strafe input stay stored until set again.
        entity.getPersistentData().m_128473_(TAG_WALL_RUNNING);
        entity.getPersistentData().m_128473_(TAG_WALL_NORMAL_X);
        entity.getPersistentData().m_128473_(TAG_WALL_NORMAL_Y);
        entity.getPersistentData().m_128473_(TAG_WALL_NORMAL_Z);
    }

    public static int getWallRunTicks(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_WALL_RUN_TICKS);
    }

    public static void setWallRunTicks(LivingEntity entity, int ticks) {
        entity.getPersistentData().m_128405_(TAG_WALL_RUN_TICKS, ticks);
    }

    /** Wall recovery timer. */
    public static int getWallRecoveryTicks(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_WALL_RECOVERY_TICKS);
    }

    public static void setWallRecoveryTicks(LivingEntity entity, int ticks) {
        entity.getPersistentData().m_128405_(TAG_WALL_RECOVERY_TICKS, ticks);
    }

    /** Clears the wall recovery timer. */
    public static void clearWallRecovery(LivingEntity entity) {
        // Kept apart from clearWallState so the recovery timer can outlive the end of a wall run.
        entity.getPersistentData().m_128473_(TAG_WALL_RECOVERY_TICKS);
    }

    public static float getWallForward(LivingEntity entity) {
        return entity.getPersistentData().m_128457_(TAG_WALL_FORWARD);
    }

    public static void setWallForward(LivingEntity entity, float forward) {
        entity.getPersistentData().m_128350_(TAG_WALL_FORWARD, forward);
    }

    public static float getWallStrafe(LivingEntity entity) {
        return entity.getPersistentData().m_128457_(TAG_WALL_STRAFE);
    }

    public static void setWallStrafe(LivingEntity entity, float strafe) {
        entity.getPersistentData().m_128350_(TAG_WALL_STRAFE, strafe);
    }

    public static int getJumpChargeTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_JUMP_CHARGE_TICK);
    }

    public static void setJumpChargeTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_JUMP_CHARGE_TICK, tick);
    }

    public static void clearJumpCharge(LivingEntity entity) {
        // Removes only the charge tick; the charge start height has its own clear at
        // clearChargeStartY.
        entity.getPersistentData().m_128473_(TAG_JUMP_CHARGE_TICK);
    }

    public static int getSlamInvulnTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_SLAM_INVULN_TICK);
    }

    public static void setSlamInvulnTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_SLAM_INVULN_TICK, tick);
    }

    public static int getSprintTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_SPRINT_TICK);
    }

    public static void setSprintTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_SPRINT_TICK, tick);
    }

    public static float getFlightForward(LivingEntity entity) {
        return entity.getPersistentData().m_128457_(TAG_FLIGHT_FORWARD);
    }

    public static void setFlightForward(LivingEntity entity, float forward) {
        entity.getPersistentData().m_128350_(TAG_FLIGHT_FORWARD, forward);
    }

    public static int getSwimTick(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_SWIM_TICK);
    }

    public static void setSwimTick(LivingEntity entity, int tick) {
        entity.getPersistentData().m_128405_(TAG_SWIM_TICK, tick);
    }

    public static void clearSwim(LivingEntity entity) {
        // Removes only the swim tick; the stored base speed stays until clearSwimBaseSpeed runs.
        entity.getPersistentData().m_128473_(TAG_SWIM_TICK);
    }

    public static double getSwimBaseSpeed(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_SWIM_BASE_SPEED);
    }

    public static void setSwimBaseSpeed(LivingEntity entity, double speed) {
        entity.getPersistentData().m_128347_(TAG_SWIM_BASE_SPEED, speed);
    }

    public static void clearSwimBaseSpeed(LivingEntity entity) {
        entity.getPersistentData().m_128473_(TAG_SWIM_BASE_SPEED);
    }

    public static boolean isChargedJumping(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(TAG_CHARGED_JUMPING);
    }

    public static void setChargedJumping(LivingEntity entity, boolean active) {
        entity.getPersistentData().m_128379_(TAG_CHARGED_JUMPING, active);
    }

    public static double getCjHx(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_CJ_HX);
    }

    public static void setCjHx(LivingEntity entity, double hx) {
        entity.getPersistentData().m_128347_(TAG_CJ_HX, hx);
    }

    public static double getCjHz(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_CJ_HZ);
    }

    public static void setCjHz(LivingEntity entity, double hz) {
        entity.getPersistentData().m_128347_(TAG_CJ_HZ, hz);
    }

    public static void clearChargedJump(LivingEntity entity) {
        // Removes the charged-jump flag, both stored components and the start speed, but leaves
        // the ground speed and the charge start height untouched.
        entity.getPersistentData().m_128473_(TAG_CHARGED_JUMPING);
        entity.getPersistentData().m_128473_(TAG_CJ_HX);
        entity.getPersistentData().m_128473_(TAG_CJ_HZ);
        entity.getPersistentData().m_128473_(TAG_CJ_START_SPEED);
    }

    public static double getCjStartSpeed(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_CJ_START_SPEED);
    }

    public static void setCjStartSpeed(LivingEntity entity, double speed) {
        entity.getPersistentData().m_128347_(TAG_CJ_START_SPEED, speed);
    }

    public static double getGroundSpeed(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_GROUND_SPEED);
    }

    public static void setGroundSpeed(LivingEntity entity, double speed) {
        entity.getPersistentData().m_128347_(TAG_GROUND_SPEED, speed);
    }

    public static double getChargeStartY(LivingEntity entity) {
        return entity.getPersistentData().m_128459_(TAG_CHARGE_START_Y);
    }

    public static void setChargeStartY(LivingEntity entity, double y) {
        entity.getPersistentData().m_128347_(TAG_CHARGE_START_Y, y);
    }

    public static void clearChargeStartY(LivingEntity entity) {
        entity.getPersistentData().m_128473_(TAG_CHARGE_START_Y);
    }

    // ── Assimilation kills accessors (persistent NBT) ────────────────────────

    public static int getAssimilationKills(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(TAG_ASSIMILATION_KILLS);
    }

    public static void setAssimilationKills(LivingEntity entity, int kills) {
        // Clamps to zero, so a negative count is never stored.
        entity.getPersistentData().m_128405_(TAG_ASSIMILATION_KILLS, Math.max(0, kills));
    }

    public static void incrementAssimilationKills(LivingEntity entity) {
        // At Integer.MAX_VALUE the sum wraps negative, and the clamp in setAssimilationKills then
        // stores 0.
        setAssimilationKills(entity, getAssimilationKills(entity) + 1);
    }

    public static int getAssimilationTier(int kills) {
        // Thresholds run 10, 50, 100. For example 9 gives tier 0, 10 gives 1, 49 gives 1, 50 gives
        // 2 and 100 or more gives 3.
        if (kills < 10)  return 0;
        if (kills < 50)  return 1;
        if (kills < 100) return 2;
        return 3;
    }

    public static int getAssimilationTier(LivingEntity entity) {
        return getAssimilationTier(getAssimilationKills(entity));
    }

    /**
     * Returns the fraction of the machine unlocked based on kills:
     * 1/3 at tiers 0 and 1, 2/3 at tier 2, 1.0 at tier 3.
     */
    public static double getTierMultiplier(int kills) {
        int tier = getAssimilationTier(kills);
        // Tiers 0 and 1 share one value, so the first rise comes only at 50 kills, when tier 2
        // begins.
        if (tier <= 1) return 1.0 / 3.0;
        if (tier == 2) return 2.0 / 3.0;
        return 1.0;
    }

    /** Flight is always available. */
    public static boolean hasFlight(int kills) {
        // Ignores the kill count and returns true for every input, including negative counts.
        return true;
    }

    /** Slam requires 50+ kills. */
    public static boolean hasSlam(int kills) {
        // The 50-kill threshold matches the start of tier 2 in getAssimilationTier.
        return kills >= 50;
    }

    /**
     * Returns a damage multiplier based on kill count:
     *   0 kills          → 1×
     *   1–100            → 1×–2×   (linear)
     *   100–1000         → 2×–3×   (linear)
     *   1000–10000       → 3×–4×   (linear)
     *   10000–100000     → 4×–13×  (linear)
     *   100000+          → 13× plus 1× per further 100000 kills
     */
    public static float getDamageMultiplier(int kills) {
        // Zero and negative counts both give the base multiplier of 1.
        if (kills <= 0) return 1.0f;
        // Each band starts where the one before it ends, so the curve has no jumps: 100 kills
        // gives exactly 2, 1000 gives 3 and 10000 gives 4. For example 50 kills gives 1.5.
        if (kills <= 100) return 1.0f + (float) kills / 100.0f;
        // 550 kills gives 2 + 450 / 900 = 2.5.
        if (kills <= 1000) return 2.0f + (float)(kills - 100) / 900.0f;
        if (kills <= 10000) return 3.0f + (float)(kills - 1000) / 9000.0f;
        // The divisor is 10000 here, not 90000, so this band climbs from 4 to 13. For example
        // 55000 gives 4 + 45000 / 10000 = 8.5, and 100000 gives 13.
        if (kills <= 100000) return 4.0f + (float)(kills - 10000) / 10000.0f;
        // Continues from 13 at one more per 100000 kills; 200000 kills gives 14.
        return 13.0f + (float)(kills - 100000) / 100000.0f;
    }

    /**
     * Bonus magic damage done per attack: kills / 1000, at least 1.
     */
    public static float getBonusMagicDamage(int kills) {
        // Float division keeps fractions, so 2500 kills gives 2.5, while any count below 1000
        // gives the floor of 1.
        return Math.max(1.0f, kills / 1000.0f);
    }

    /**
     * Damage immunity threshold for the given kill count:
     *   below 150    → 0
     *   150–999      → kills / 100
     *   1000–9999    → 10 + (kills - 1000) / 1000
     *   10000+       → 19 + (kills - 10000) / 2000
     */
    public static int getDamageImmunityThreshold(int kills) {
        // Integer division truncates in every band, so the threshold rises in whole steps: 150
        // gives 1 and 999 gives 9.
        if (kills < 150) return 0;
        if (kills < 1000) return kills / 100;
        // 1000 gives 10 and 9999 gives 18. The step is every 1000 kills here.
        int t = 10 + (kills - 1000) / 1000;
        // Replaces the previous value from 10000 up, which starts at 19; 15000 gives 19 + 5000 /
        // 2000 = 21.
        if (kills >= 10000) t = 19 + (kills - 10000) / 2000;
        return t;
    }

    /**
     * Kill count at which the damage immunity threshold next rises:
     *   below 150 → 150, then every 100 kills up to 1000,
     *   every 1000 kills up to 10000, every 2000 kills beyond.
     */
    public static int getNextImmunityMilestone(int kills) {
        // Below 150 the threshold is 0, so the first milestone is 150 itself, not 100.
        if (kills < 150) return 150;
        int current = getDamageImmunityThreshold(kills);
        if (kills < 1000) {
            // The next hundred above the current threshold. For example 150 kills gives a
            // threshold of 1 and a milestone of 200.
            int next = (current + 1) * 100;
            if (next < 1000) return next;
            // Reached only when the threshold is 9 (900 to 999 kills). 1000 + 0 * 1000 = 1000,
            // which is where the next band begins.
            return 1000 + (current - 9) * 1000;
        }
        if (kills < 10000) {
            // Steps from a threshold of 10 at 1000 kills. For example 5500 kills gives a threshold
            // of 14, so the milestone is 1000 + 5 * 1000 = 6000, and 9500 gives 18 and so 10000.
            int next = 1000 + (current - 9) * 1000;
            if (next <= 10000) return next;
            return 10000 + (current - 18) * 2000;
        }
        // The threshold is at least 19 here. For example 15000 kills gives 21, so the milestone is
        // 10000 + 3 * 2000 = 16000.
        return 10000 + (current - 18) * 2000;
    }
}
