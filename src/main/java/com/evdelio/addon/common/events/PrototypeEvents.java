/*
 * Gives a player who carries a prototype item extra abilities scaled by an assimilation kill
 * count: multiplied and bonus damage, damage immunities, a sprint boost, wall-running, charged
 * jumps and a ground slam. Per-player state sits behind PrototypeItem accessors and is advanced by
 * living and player tick events, while client requests come in through the public handle and stop
 * methods. A slam starts when the player crouches while gliding and drives the player downward
 * each living tick until ground or fluid. On impact it deals damage at once, queues a half-damage
 * magic shockwave 40 ticks later and queues a ring block animation, both kept per ServerLevel and
 * drained in onLevelTick. Kills made with a prototype heal and feed the killer and raise the
 * count, which is sent to the client and saved by a once-a-minute flush.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.client.particles.AoEParticleOption;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.common.entities.util.ModFallingBlock;
import com.Polarice3.Goety.utils.BlockFinder;
import com.evdelio.addon.common.data.AssimilationSaveManager;
import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CAssimilationDataPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamImpactPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamStatePacket;
import com.evdelio.addon.common.utils.WallUtil;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PrototypeEvents {

    /**
     * Fixed identifier of the sprint speed modifier; onPlayerTick removes any modifier with this
     * UUID before adding a new one, so the attribute carries at most one sprint boost at a time.
     */
    private static final UUID SPRINT_MODIFIER_UUID =
            UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    // ──── NBT keys ────
    private static final String TAG_SLAMMING    = "evdelio.slamming";
    /**
     * Keys in the player's persistent data; the tick handlers read the slamming flag straight from
     * TAG_SLAMMING instead of going through PrototypeItem.
     */
    private static final String TAG_SLAM_TICK   = "evdelio.slam_tick";
    private static final String TAG_SLAM_START_Y = "evdelio.slam_start_y";
    private static final String TAG_PREV_CROUCH = "evdelio.prev_crouch";

    // ──── Ring animation ────
    private static final int RINGS_DELAY = 1;      // ticks between rings
    /**
     * Added to the level's game time when a slam is queued, so the shockwave fires on the first
     * level tick at or after impact time plus 40.
     */
    private static final int SLAM_DELAY_TICKS = 40; // delay between slam impact and damage (2 seconds)

    /**
     * Ring animation state for one slam, held in an ACTIVE_SLAMS list and advanced only in
     * onLevelTick. nextRingToSpawn counts rings already spawned, animTick counts level ticks since
     * the slam was queued, and the entry is dropped once allRingsSpawned is set and both block
     * lists are empty.
     */
    private static class SlamAnimData {
        final UUID playerId;
        final Vec3 center;
        final int floorY;
        final float radius;
        final float fallDistance;
        final int totalRings;
        final List<BlockAnimData> blocks = new ArrayList<>();       // actively animating blocks
        final List<DelayedBlock> pendingBlocks = new ArrayList<>(); // blocks waiting to be released
        final RandomSource random;
        int nextRingToSpawn = 0;
        int animTick = 0;
        boolean allRingsSpawned = false;

        SlamAnimData(UUID playerId, Vec3 center, int floorY, float radius, float fallDistance, int totalRings, RandomSource random) {
            this.playerId = playerId;
            this.center = center;
            this.floorY = floorY;
            this.radius = radius;
            this.fallDistance = fallDistance;
            this.totalRings = totalRings;
            this.random = random;
        }
    }

    /**
     * Tracks a ring block entity already in the level; onLevelTick drops it once the entity is no
     * longer alive, and that is what lets the slam entry finish.
     */
    private static class BlockAnimData {
        final ModFallingBlock entity;
        final int spawnAnimTick;   // animTick when this entity was spawned
        final int ringIndex;     // ring index the block belongs to

        BlockAnimData(ModFallingBlock entity, int spawnAnimTick, int ringIndex) {
            this.entity = entity;
            this.spawnAnimTick = spawnAnimTick;
            this.ringIndex = ringIndex;
        }

        /**
         * Ticks since spawn on the slam's animTick scale, e.g. spawned at 3 and read at 10 gives
         * 7.
         */
        int getAge(int currentAnimTick) {
            return currentAnimTick - spawnAnimTick;
        }
    }

    /**
     * A block held back from simultaneous spawning.
     * Released into the world at spawnTick.
     */
    private static class DelayedBlock {
        /**
         * Built in spawnSingleRing but added to the level by onLevelTick only when the slam's
         * animTick reaches spawnTick, so the random delay of 1 to 7 ticks shows as staggered
         * pop-ups.
         */
        final ModFallingBlock entity; // pre-built, not yet in level
        final int spawnTick;          // animTick at which to add to level
        final int ringIndex;

        DelayedBlock(ModFallingBlock entity, int spawnTick, int ringIndex) {
            this.entity = entity;
            this.spawnTick = spawnTick;
            this.ringIndex = ringIndex;
        }
    }

    /**
     * Ring animations in progress, one synchronized list per level. Entries are added at slam
     * impact and iterated under the list's lock in onLevelTick, and a level's key is removed when
     * its list empties or the level unloads.
     */
    private static final Map<ServerLevel, List<SlamAnimData>> ACTIVE_SLAMS = new ConcurrentHashMap<>();
    /**
     * Shockwave hits waiting for their game tick, with the same per-level lists and cleanup as
     * ACTIVE_SLAMS.
     */
    private static final Map<ServerLevel, List<DelayedDamageData>> PENDING_DAMAGES = new ConcurrentHashMap<>();

    /**
     * Snapshot of one slam taken at impact. Position, ground height, damage and radius are fixed
     * at that moment, so the later hit lands where the slam struck even if the player has moved;
     * only the owner is looked up again, by UUID.
     */
    private static class DelayedDamageData {
        final UUID playerId;
        final double px, groundY, pz;
        final float damage, radius;
        final long triggerTick;
        DelayedDamageData(UUID playerId, double px, double groundY, double pz, float damage, float radius, long triggerTick) {
            this.playerId = playerId;
            this.px = px;
            this.groundY = groundY;
            this.pz = pz;
            this.damage = damage;
            this.radius = radius;
            this.triggerTick = triggerTick;
        }
    }

    // ──────────────────────────────────────────
    // Damage multiplier + bonus magic hit
    // ──────────────────────────────────────────

    // Players currently receiving our own bonus damage; prevents recursion.
    private static final Set<UUID> ASSIMILATION_BONUS_GUARD =
            new HashSet<>();

    /**
     * Multiplies player-dealt damage by the kill-based multiplier and then lands a separate magic
     * hit for the bonus. That bonus hit raises a new LivingHurtEvent whose causing entity is the
     * same player, so the nested event is also scaled by the multiplier and then stops at the
     * guard, which keeps it from making a third hit. The guard entry is removed in finally, so a
     * throwing hurt call cannot leave the player stuck in the set.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Client-side copies of the event are ignored; damage and health are decided on the
        // server.
        if (event.getEntity().m_9236_().f_46443_) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();

        // ── Player attacker ──
        if (source.m_7639_() instanceof Player player) {
            // Attackers without a prototype keep vanilla damage and get no bonus.
            if (!PrototypeItem.hasAnyPrototype(player)) return;

            int kills = PrototypeItem.getAssimilationKills(player);

            // Base damage multiplier: scales the original hit damage.
            float mult = PrototypeItem.getDamageMultiplier(kills);
            // A multiplier of 1, or one only fractionally above it, leaves the amount as it is; a
            // multiplier of 1.5 turns an 8 hit into 12.
            if (mult > 1.001f) {
                event.setAmount(event.getAmount() * mult);
            }

            // Bonus magic damage on top.
            // Guard against recursive calls: hurt() fires LivingHurtEvent again.
            if (!ASSIMILATION_BONUS_GUARD.add(player.m_20148_())) return;
            try {
                float bonus = PrototypeItem.getBonusMagicDamage(kills);
                if (bonus > 0) {
                    DamageSource magic = victim.m_9236_().m_269111_().m_269104_(player, player);
                    // The hit being handled has just started the victim's hurt cooldown
                    victim.f_19802_ = 0;
                    victim.m_6469_(magic, bonus);
                }
            } finally {
                ASSIMILATION_BONUS_GUARD.remove(player.m_20148_());
            }
            // Only player-caused hits are changed; a hit from any other source passes through
            // untouched.
            return;
        }
    }

    // ──────────────────────────────────────────
    // Fall damage
    // 1) Slam state: cancel fall damage entirely
    // 2) Holding prototype: negate fall damage
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // Only players are handled. Either branch cancels the event, so neither a slam landing nor
        // any fall while holding a prototype applies fall damage.
        if (!(event.getEntity() instanceof Player player)) return;
        if (PrototypeItem.isSlamming(player)) { event.setCanceled(true); return; }
        if (PrototypeItem.hasAnyPrototype(player)) event.setCanceled(true);
    }

    // ──────────────────────────────────────────
    // Assimilation-based immunities (HIGHEST priority)
    // ──────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        // Runs at HIGHEST priority so a cancel here comes before lower-priority listeners see the
        // attack. The checks run in order and the first match cancels: threshold, impact, fire,
        // then slam invulnerability, which blocks every remaining source while its counter is
        // above zero.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!PrototypeItem.hasAnyPrototype(player)) return;

        int kills = PrototypeItem.getAssimilationKills(player);

        // ── Damage immunity threshold (applies to entity-caused damage only) ──
        if (event.getSource().m_7639_() != null) {
            // Only sources with a causing entity reach this check; the others go straight to the
            // type checks. With a threshold of 4, a 3.5 hit is cancelled and a 5 hit goes through
            // in full, while 0 turns the check off.
            int threshold = PrototypeItem.getDamageImmunityThreshold(kills);
            if (threshold > 0 && event.getAmount() <= threshold) {
                event.setCanceled(true);
                // Subtle ding to show protection kicked in
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 0.4F, 1.8F);
                return;
            }
        }

        // ── Impact immunity ──
        if (kills >= ModConfig.IMMUNITY_IMPACT_KILLS.get()
                && event.getSource().m_276093_(DamageTypes.f_268576_)) {
            event.setCanceled(true);
            return;
        }

        // ── Fire immunity ──
        if (kills >= ModConfig.IMMUNITY_FIRE_KILLS.get()
                && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            // The check goes by tag rather than by one type, so once the fire kill level is
            // reached every damage type in that tag is blocked.
            event.setCanceled(true);
            return;
        }

        // ── Slam invulnerability ──
        if (PrototypeItem.getSlamInvulnTick(player) > 0) {
            // The counter is 9999 during a slam and 20 after impact, and onLivingTick counts it
            // down.
            event.setCanceled(true);
        }
    }

    // ──────────────────────────────────────────
    // Slam state machine
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs the slam state machine for players on the server, once per living tick.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        boolean slamming = player.getPersistentData().m_128471_(TAG_SLAMMING);

        // A new slam can start only while the player glides with a prototype and is not already
        // slamming; once the slamming flag is set, handleSlamTick runs every tick until impact,
        // whether the player still glides or not.
        if (!slamming && isFlyingWithPrototype(player)) {
            handleSlamTrigger(player);
        }
        if (slamming) handleSlamTick(player);

        // Stored after the trigger check, so handleSlamTrigger compares this tick's crouch with
        // last tick's and a held crouch triggers only once.
        PrototypeItem.setPrevCrouch(player, player.m_6144_());

        int invuln = PrototypeItem.getSlamInvulnTick(player);
        // Counts down to zero; onLivingAttack treats any positive value as full invulnerability.
        if (invuln > 0) PrototypeItem.setSlamInvulnTick(player, invuln - 1);
    }

    // ──────────────────────────────────────────
    // Wall-run + ground hop / ascend (START)
    // Sprint boost + charged jump horizontal carry (END)
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        // The START pass changes velocity before vanilla movement runs; the END pass reads the
        // movement vanilla has just applied.
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        boolean hasPrototype = PrototypeItem.hasAnyPrototype(player);
        boolean isSlamming = player.getPersistentData().m_128471_(TAG_SLAMMING);

        if (event.phase == TickEvent.Phase.START) {

            // ── Wall-run physics (START, before vanilla applies movement) ──
            if (hasPrototype && !isSlamming) {
                // An active wall-run keeps going through handleWallRunTick; otherwise a new run is
                // tried only while sprinting, not gliding and not in water.
                if (PrototypeItem.isWallRunning(player)) {
                    handleWallRunTick(player);
                } else if (player.m_20142_() && !player.m_21255_() && !player.m_20069_()) {
                    tryStartWallRun(player);
                }
            }

            // Ground hop / airborne ascend while moving forward
            if (!PrototypeItem.isWallRunning(player) &&
                    hasPrototype && !player.m_21255_()) {
                // The movement assists below apply only off the wall and when not gliding, and
                // neither one fires while a jump charge is building (charge above zero).
                int charge = PrototypeItem.getJumpChargeTick(player);
                boolean isCJ = PrototypeItem.isChargedJumping(player);
                int flyKills = PrototypeItem.getAssimilationKills(player);

                // Forward input on the ground, without sprinting or crouching, sets vertical
                // velocity straight to 1.5 and keeps horizontal velocity.
                if (player.m_20096_() && player.f_20902_ > 0 && charge == 0 && !player.m_20142_() && !player.m_6144_()) {
                    // Hop on ground so the move actually starts
                    Vec3 m = player.m_20184_();
                    player.m_20334_(m.f_82479_, 1.5, m.f_82481_);
                } else if (PrototypeItem.hasFlight(flyKills) && !player.m_20096_() &&
                        player.f_20902_ > 0 && charge == 0 && !isCJ) {
                    // Airborne ascend
                    player.m_36320_();
                    // With flight unlocked, forward input in the air keeps vertical speed at 0.3
                    // or more; a player falling at -0.5 is set to 0.3, and one rising at 0.6 is
                    // left alone. A charged jump in the air is not touched.
                    Vec3 m = player.m_20184_();
                    player.m_20334_(m.f_82479_, Math.max(m.f_82480_, 0.3), m.f_82481_);
                }
            }

            // The START phase ends here; nothing below runs in it.
            return;
        }

        // ── Sprint boost + ground-speed track + charged jump horizontal (END) ──
        if (event.phase == TickEvent.Phase.END) {
            // Track ground speed at END when vanilla has applied movement.
            // Only update when actually moving.
            double groundSpeed = Math.sqrt(
                    (player.m_20185_() - player.f_19854_) * (player.m_20185_() - player.f_19854_) +
                            (player.m_20189_() - player.f_19856_) * (player.m_20189_() - player.f_19856_));
            // Speed is the horizontal distance moved since the previous tick's position, so 0.3 on
            // x and 0.4 on z gives 0.5. The stored value is refreshed only while sprinting on the
            // ground, so after leaving the ground it still holds the last sprint speed.
            if (hasPrototype && player.m_20096_() && !player.m_21255_() && player.m_20142_() && groundSpeed > 0.001) {
                PrototypeItem.setGroundSpeed(player, groundSpeed);
            }
            // ── Sprint boost ──
            // Skipped while slamming, wall-running or gliding.
            if (hasPrototype && !isSlamming && !PrototypeItem.isWallRunning(player) &&
                    !player.m_21255_() && player.m_20096_() && player.m_20142_()) {
                // Each grounded sprint tick raises the counter; the boost ramps up linearly over
                // 80 ticks and then holds at its maximum.
                int kills = PrototypeItem.getAssimilationKills(player);
                double tierMult = PrototypeItem.getTierMultiplier(kills);
                int sprintTick = PrototypeItem.getSprintTick(player) + 1;
                PrototypeItem.setSprintTick(player, sprintTick);

                AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
                if (movement != null) {
                    // Removing first lets the modifier be rebuilt each tick with the new amount,
                    // without stacking copies.
                    movement.m_22120_(SPRINT_MODIFIER_UUID);
                    if (sprintTick >= 1) {
                        // Worked example: at sprintTick 41, t is 0.5, so a configured maximum of
                        // 0.6 at tier multiplier 1.0 gives 0.3, and MULTIPLY_TOTAL scales final
                        // speed by 1.3. From tick 81 on, t stays at 1; the first tick gives t 0
                        // and a zero-amount modifier.
                        double t = Math.min((sprintTick - 1) / 80.0, 1.0);
                        double amount = t * ModConfig.SPRINT_MAX_MULTIPLIER.get() * tierMult;
                        movement.m_22118_(new AttributeModifier(
                                SPRINT_MODIFIER_UUID, "prototype_sprint",
                                amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
                    }
                }
            } else if (!player.m_20142_()) {
                // Runs only when not sprinting. A sprinting player who fails the conditions above,
                // for example by being airborne or wall-running, keeps the modifier, counter and
                // tracked speed as they were.
                PrototypeItem.setSprintTick(player, 0);
                PrototypeItem.setGroundSpeed(player, 0.0);
                AttributeInstance movementA = player.m_21051_(Attributes.f_22279_);
                if (movementA != null) movementA.m_22120_(SPRINT_MODIFIER_UUID);
            }

            // ── Charged jump horizontal protection ──────────────────────────
            if (PrototypeItem.isWallRunning(player)) {
                // A wall-run cancels any charged jump, so the stored horizontal velocity below is
                // not forced onto the wall-run.
                PrototypeItem.clearChargedJump(player);
            } else if (PrototypeItem.isChargedJumping(player)) {
                double cjHx = PrototypeItem.getCjHx(player);
                double cjHz = PrototypeItem.getCjHz(player);
                // Landing ends the charged jump. In the air, the horizontal velocity stored by
                // applyChargedJump is written back every END tick, so drag cannot wear it down
                // between ticks, while vertical motion stays with vanilla.
                if (player.m_20096_()) {
                    PrototypeItem.clearChargedJump(player);
                } else {
                    Vec3 cur = player.m_20184_();
                    player.m_20334_(cjHx, cur.f_82480_, cjHz);
                }
            }

            if (PrototypeItem.isWallRunning(player)) return;

            if (!player.m_21255_()) return;
        }

    }

    // ──────────────────────────────────────────
    // Wall-Run helpers
    // ──────────────────────────────────────────

    /** Returns true only when the player is elytra-gliding while holding the prototype. */
    private static boolean isFlyingWithPrototype(Player player) {
        // Gliding is tested first, so the prototype lookup is skipped for players who are not
        // gliding.
        if (!player.m_21255_()) return false;
        return PrototypeItem.hasAnyPrototype(player);
    }

    /**
     * Check nearby walls and begin a wall-run session if conditions are met.
     * Called during START phase when the player is sprinting.
     */
    private static void tryStartWallRun(Player player) {
        // Allow wall-running even when on ground.
        Vec3 wallDir = WallUtil.getWallDirection(player, 0.5);
        // A null direction ends the attempt, and a friction of 0.8 or more also refuses the run.
        // Running state, wall normal and a zero tick count are set together, so handleWallRunTick
        // starts from a known state.
        if (wallDir == null) return;

        // Reject if wall is too slippery.
        if (WallUtil.getWallFriction(player, wallDir) >= 0.8f) return;

        PrototypeItem.setWallRunning(player, true);
        PrototypeItem.setWallNormal(player, wallDir);
        PrototypeItem.setWallRunTicks(player, 0);

        // Small upward boost from the ground so the player climbs the wall
        if (player.m_20096_()) {
            // Adds 0.42 to vertical velocity rather than setting it, so upward motion the player
            // already has is kept.
            player.m_20256_(player.m_20184_().m_82520_(0.0, 0.42, 0.0));
        }
    }

    /**
     * Per-tick wall-run logic.
     * Exits if there is no wall normal, or the player crouches, is in water or is in lava.
     */
    private static void handleWallRunTick(Player player) {
        // A normal whose squared length is below 0.5 counts as no wall, since a unit normal has
        // squared length 1.
        Vec3 wallN = PrototypeItem.getWallNormal(player);
        if (wallN.m_82556_() < 0.5) {
            stopWallRun(player);
            return;
        }

        // Exit if player is sneaking, in water, or in lava
        if (player.m_6144_() || player.m_20069_() || player.m_20077_()) {
            stopWallRun(player);
            return;
        }


        // The tick count only grows here; this method never ends a run because of its length.
        PrototypeItem.setWallRunTicks(player, PrototypeItem.getWallRunTicks(player) + 1);
    }

    /**
     * Player pressed jump while wall-running.
     * Launches them away from the wall and exits wall-run.
     */
    public static void handleWallJumpOff(ServerPlayer player) {
        // Does nothing unless a wall normal is stored. With a configured velocity of 1.0, tier
        // multiplier 1.5 and normal (1, 0, 0), the launch is (-1.5, 0, 0), and vertical speed
        // becomes the larger of 0.2 and the current vertical speed plus 0.2.
        Vec3 wallN = PrototypeItem.getWallNormal(player);
        if (wallN.m_82556_() < 0.5) return;
        double tierMult = PrototypeItem.getTierMultiplier(PrototypeItem.getAssimilationKills(player));

        // Launch away from wall (wallN points toward the wall) with a small upward lift.
        Vec3 launch = wallN.m_82490_(-ModConfig.WALL_JUMP_OFF_VELOCITY.get() * tierMult);
        Vec3 m = player.m_20184_();
        player.m_20334_(launch.f_82479_, Math.max(launch.f_82480_ + 0.2, m.f_82480_ + 0.2), launch.f_82481_);
        // Flags the velocity so the new launch is sent to the client.
        player.f_19864_ = true;

        stopWallRun(player);
    }

    /**
     * Sets the recovery timer before clearing the wall state. Wall-jump, the exits in
     * handleWallRunTick and client stop requests all end a run through here.
     */
    private static void stopWallRun(Player player) {
        PrototypeItem.setWallRecoveryTicks(player, ModConfig.WALL_RECOVERY_TICKS.get());
        PrototypeItem.clearWallState(player);
        PrototypeItem.setWallRunning(player, false);
    }

    /** Stops wall-running on a client request. */
    public static void stopWallRunFromClient(ServerPlayer player) {
        // Goes through stopWallRun, so a stop asked for by the client also starts the recovery
        // timer.
        stopWallRun(player);
    }

    // ──────────────────────────────────────────
    // Jump-charge (ground + swim)
    // ──────────────────────────────────────────

    /**
     * Handles a jump-charge update received from the client.
     * action: > 0 = charging (charge ticks), 0 = release.
     * Writes charge ticks and fires jump on release.
     */
    public static void handleJumpChargeFromClient(ServerPlayer player, int action, float forward, boolean jumping, double clientGroundSpeed) {
        // Fallen too far while charging: fire the charged jump early
        if (!player.m_21255_() && !PrototypeItem.isWallRunning(player)) {
            // All charge handling is skipped while gliding or wall-running. The player counts as
            // in water when in water or when the fluid at their block is tagged as water.
            boolean inWater = player.m_20069_()
                    || player.m_9236_().m_6425_(player.m_20183_()).m_205070_(FluidTags.f_13131_);

            if (action > 0 && !inWater) {
                // Track where the player started charging so we can estimate fall distance
                double startY = PrototypeItem.getChargeStartY(player);
                if (startY == 0.0) {
                    PrototypeItem.setChargeStartY(player, player.m_20186_());
                } else if (player.m_20096_()) {
                    // Landed — reset start height
                    PrototypeItem.setChargeStartY(player, player.m_20186_());
                } else {
                    double fallDist = startY - player.m_20186_();
                    if (fallDist > 6.0) {
                        // Too far into the air; force the jump if charge > 0
                        int charge = PrototypeItem.getJumpChargeTick(player);
                        if (charge > 0) applyChargedJump(player, charge);
                        // Returns even when no charge is stored, so the input below is not applied
                        // for this update.
                        return;
                    }
                }
            }

            boolean hasPrototype = PrototypeItem.hasAnyPrototype(player);
            if (!hasPrototype) return;

            // Apply the client's movement input on the server (movement input lies in [-1, 1])
            float forwardInput = Float.isFinite(forward) ? Math.max(-1.0f, Math.min(1.0f, forward)) : 0.0f;
            // NaN or infinite forward values become 0 and the rest is clamped, so 3.2 becomes 1.0.
            player.m_8980_(forwardInput, 0.0f, jumping, false);

            // Cache the client-measured speed for the jump, bounded by the speed observed on the server
            double reportedSpeed = Double.isFinite(clientGroundSpeed)
                    ? Math.min(clientGroundSpeed, observedGroundSpeed(player))
                    : 0.0;
            // The min keeps the client's value no higher than the speed the server measured:
            // client 0.8 against server 0.5 stores 0.5. While charging, the same value is also
            // kept as the start speed that applyChargedJump uses.
            if (reportedSpeed > 0.001) {
                PrototypeItem.setGroundSpeed(player, reportedSpeed);
                if (action > 0) PrototypeItem.setCjStartSpeed(player, reportedSpeed);
            }

            if (action > 0) {
                // Still charging
                int capped = Math.min(action,
                        ModConfig.JUMP_MAX_CHARGE_TICKS.get());
                // Capped at the configured maximum, so a larger client count gives the same jump
                // as the maximum. A negative action changes neither the charge nor the jump.
                PrototypeItem.setJumpChargeTick(player, capped);
            } else if (action == 0) {
                // Release — fire the jump
                int charge = PrototypeItem.getJumpChargeTick(player);
                if (charge > 0) applyChargedJump(player, charge);
            }
        }
    }

    /** Highest horizontal speed the server has seen for this player: tracked ground speed or last-tick displacement. */
    private static double observedGroundSpeed(Player player) {
        // Takes the larger of the stored ground speed and this tick's horizontal displacement; a
        // stored 0.4 against a displacement of 0.25 gives 0.4.
        double dx = player.m_20185_() - player.f_19854_;
        double dz = player.m_20189_() - player.f_19856_;
        return Math.max(PrototypeItem.getGroundSpeed(player), Math.sqrt(dx * dx + dz * dz));
    }

    /**
     * Fires a charge stored by handleJumpChargeFromClient in one of two modes, chosen by whether
     * the player is in water. Both modes mark a charged jump, clear the charge and flag the
     * velocity for sending.
     */
    private static void applyChargedJump(Player player, int charge) {
        double tierMult = PrototypeItem.getTierMultiplier(PrototypeItem.getAssimilationKills(player));
        if (player.m_20069_()) {
            // ── Swim charged push ──
            Vec3 look = player.m_20154_();
            int threshold = ModConfig.JUMP_CHARGE_THRESHOLD.get();
            int maxTicks  = ModConfig.JUMP_MAX_CHARGE_TICKS.get();
            double minSpeed = ModConfig.SWIM_CHARGE_MIN_SPEED.get();
            double maxSpeed = ModConfig.SWIM_CHARGE_MAX_SPEED.get() * tierMult;
            // Below the threshold, t is 0 and the push uses the minimum speed. With threshold 10,
            // maximum 30 and charge 20, t is 0.5, halfway between the minimum and the tier-scaled
            // maximum. The push replaces the whole velocity along the look vector, vertical
            // included.
            double t = charge >= threshold ? Math.min((double)(charge - threshold) / (maxTicks - threshold), 1.0) : 0.0;
            double speed = minSpeed + t * (maxSpeed - minSpeed);
            player.m_20256_(look.m_82490_(speed));
            PrototypeItem.setChargedJumping(player, true);
            PrototypeItem.clearJumpCharge(player);
            player.f_19864_ = true;
            return;
        }
        Vec3 m = player.m_20184_();

        // Use the max of previous-tick horizontal speed (hSpeed),
        // tracked ground-sprint speed (groundSpeed), and the player's current movement
        // attribute.
        double hSpeed      = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
        double groundSpeed = PrototypeItem.getGroundSpeed(player);
        double attrSpeed   = player.m_6113_();
        if (player.m_20142_()) attrSpeed *= 1.3; // vanilla sprint multiplier

        // Also use speed captured at the START of this charge.
        double cjStartSpeed = PrototypeItem.getCjStartSpeed(player);

        // The largest of four speeds is kept. At a standstill with only the walking attribute, it
        // can still exceed hSpeed, but the check below then decides whether it is used.
        double bestSpeed = Math.max(hSpeed, Math.max(groundSpeed, Math.max(attrSpeed, cjStartSpeed)));

        // If horizontal deltaMovement dropped below a known speed,
        // re-inject it in the direction the player is facing.
        if (bestSpeed > 0.001 && bestSpeed > hSpeed + 0.001) {
            // Speed is put back only when there is a real speed signal; attribute speed alone
            // counts only while sprinting. The chosen speed is multiplied by 2.5 and pointed along
            // the yaw as x = -sin(yaw), z = cos(yaw), so yaw 90 degrees and speed 0.2 give (-0.5,
            // 0).
            if (groundSpeed > 0.001 || hSpeed > 0.001 || cjStartSpeed > 0.001 || player.m_20142_()) {
                bestSpeed *= 2.5;
                float yaw = player.m_146908_() * (float)(Math.PI / 180.0);
                m = new Vec3(-Mth.m_14031_(yaw) * bestSpeed, m.f_82480_, Mth.m_14089_(yaw) * bestSpeed);
            }
        }

        // Consume start-speed after use
        PrototypeItem.setCjStartSpeed(player, 0.0);
        // onPlayerTick writes this stored horizontal velocity back each END tick until the player
        // lands.
        PrototypeItem.setCjHx(player, m.f_82479_);
        PrototypeItem.setCjHz(player, m.f_82481_);

        int threshold = ModConfig.JUMP_CHARGE_THRESHOLD.get();
        if (charge >= threshold) {
            // Charged jump: height grows linearly with charge ticks
            double minH = ModConfig.JUMP_CHARGE_MIN_HEIGHT.get();
            double maxH = ModConfig.JUMP_CHARGE_MAX_HEIGHT.get();
            int maxTicks = ModConfig.JUMP_MAX_CHARGE_TICKS.get();
            // With threshold 10, maximum 30 and charge 25, t is 0.75; with a minimum of 2 and a
            // maximum of 10 at tier 1.0, the target height is 2 + 0.75 * 8 = 8.
            double t = (double)(charge - threshold) / (maxTicks - threshold);
            t = Math.min(t, 1.0);

            double targetH = minH + t * (maxH * tierMult - minH);

            // Convert target height to velocity
            // target height = 50 * v - 4 * ln(4 / (v + 4)) / ln(0.98)
            double jumpPower = velocityForHeight(targetH);

            // Takes the larger of jump power and current vertical speed, so a rise that is already
            // faster is not slowed.
            player.m_20334_(m.f_82479_, Math.max(jumpPower, m.f_82480_), m.f_82481_);
        } else if (player.m_20096_()) {
            // Tap jump (held < threshold)
            double tapH = ModConfig.JUMP_TAP_HEIGHT.get();
            // A short hold on the ground uses the fixed tap height. A short hold in the air leaves
            // vertical speed as it is, though the horizontal velocity and the charged-jump flag
            // are still set.
            double jumpPower = velocityForHeight(tapH);
            player.m_20334_(m.f_82479_, jumpPower, m.f_82481_);
        }
        PrototypeItem.setChargedJumping(player, true);
        PrototypeItem.clearJumpCharge(player);
        player.f_19864_ = true;
    }

    /**
     * Binary-search: target jump height → initial vertical velocity,
     * using height(v) = 50*v - 4 * ln(4 / (v+4)) / ln(0.98).
     */
    private static double velocityForHeight(double targetH) {
        // Height rises with velocity over this range, so halving [0, 10] fifty times settles on
        // the answer; v = 1 gives a height of about 5.8. Targets of 0 or less return about 0, and
        // targets above the height at v = 10 (about 252) return about 10.
        double lo = 0, hi = 10;
        double ln098 = Math.log(0.98);
        for (int i = 0; i < 50; i++) {
            double v = (lo + hi) / 2;
            double h = 50 * v - 4 * Math.log(4 / (v + 4)) / ln098;
            if (h < targetH) lo = v; else hi = v;
        }
        return (lo + hi) / 2;
    }

    // ──────────────────────────────────────────
    // Slam mechanic
    // ──────────────────────────────────────────

    private static void handleSlamTrigger(Player player) {
        // Fires only on the tick crouch goes from released to pressed, and only when the kill
        // count unlocks the slam.
        boolean nowCrouch = player.m_6144_();
        boolean prevCrouch = PrototypeItem.getPrevCrouch(player);
        if (nowCrouch && !prevCrouch && PrototypeItem.hasSlam(PrototypeItem.getAssimilationKills(player))) {
            enterSlamState(player);
        }
    }

    /**
     * Sets slamming, slam tick 0, the start height used for fall distance, and 9999 ticks of
     * invulnerability that last until impact resets them to 20. A small downward velocity starts
     * the dive, and the client is told the slam is on.
     */
    private static void enterSlamState(Player player) {
        PrototypeItem.setSlamming(player, true);
        PrototypeItem.setSlamTick(player, 0);
        PrototypeItem.setSlamStartY(player, player.m_20186_());
        PrototypeItem.setSlamInvulnTick(player, 9999);
        Vec3 motion = player.m_20184_();
        player.m_20334_(motion.f_82479_, -0.15, motion.f_82481_);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 0.6F);
        if (player instanceof ServerPlayer sp) {
            ModNetwork.sendTo(sp, new S2CSlamStatePacket(true));
        }
    }

    /**
     * Each airborne tick: during the hover ticks vertical speed is held at 0 and horizontal speed
     * drops by 10 percent. After that, fall speed is 0.15 plus gravity times the ticks since
     * hovering ended, capped at the tier-scaled maximum; gravity 0.05 after 10 fall ticks gives
     * 0.65. Touching ground, water or lava ends the slam through triggerSlamImpact.
     */
    private static void handleSlamTick(Player player) {
        int tick = PrototypeItem.getSlamTick(player);
        double tierMult = PrototypeItem.getTierMultiplier(PrototypeItem.getAssimilationKills(player));
        boolean onGround = player.m_20096_();
        boolean inFluid = player.m_20069_() || player.m_20077_();
        if (!onGround && !inFluid) {
            Vec3 motion = player.m_20184_();
            if (tick < ModConfig.SLAM_HOVER_TICKS.get()) {
                player.m_20334_(motion.f_82479_ * 0.9, 0, motion.f_82481_ * 0.9);
            } else {
                int fallTick = tick - ModConfig.SLAM_HOVER_TICKS.get();
                double speed = 0.15 + ModConfig.SLAM_GRAVITY_PER_TICK.get() * fallTick;
                speed = Math.min(speed, ModConfig.SLAM_MAX_SPEED.get() * tierMult);
                player.m_20334_(motion.f_82479_, -speed, motion.f_82481_);
            }
            player.f_19864_ = true;
            // Cancel ability flight while slamming
            if (player.m_150110_().f_35935_) {
                player.m_150110_().f_35935_ = false;
            }
            // The tick advances only while airborne; impact clears it along with the rest of the
            // slam state.
            PrototypeItem.setSlamTick(player, tick + 1);
            return;
        }
        triggerSlamImpact(player, onGround);
    }

    /**
     * Damage, visuals and the queued shockwave happen only when the radius is positive; the sound,
     * packets and state reset run either way.
     */
    private static void triggerSlamImpact(Player player, boolean onGround) {
        Level level = player.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Fall distance-based scaling
        double startY = PrototypeItem.getSlamStartY(player);
        // Fall distance is start height minus current height, never below 0.
        double fallDistance = Math.max(0, startY - player.m_20186_());
        double tierMult = PrototypeItem.getTierMultiplier(PrototypeItem.getAssimilationKills(player));

        // Damage scales with fall distance via config
        float damage = (float) Math.max(
                ModConfig.SLAM_MIN_DAMAGE.get(),
                Math.min(ModConfig.SLAM_MAX_DAMAGE.get() * tierMult,
                        fallDistance * ModConfig.SLAM_DAMAGE_MULTIPLIER.get())
        );

        // Radius is fall distance times its multiplier, at least 8 and at most the configured
        // maximum, so a multiplier of 0.3 and a 50-block fall give 15 before the cap. Damage above
        // is clamped the same way, between the minimum and the tier-scaled maximum.
        float radius = (float) Math.min(
                ModConfig.SLAM_MAX_RADIUS.get(),
                Math.max(8.0, fallDistance * ModConfig.SLAM_RADIUS_MULTIPLIER.get())
        );

        // Ground deform radius for client vertex deformation — scales with impact
        float groundDeformRadius = (float) Math.min(
                ModConfig.SLAM_GROUND_DEFORM_RADIUS.get(),
                (float) (6.0f + Math.floor(fallDistance / 20)) // start at 6, +1 per 20 blocks
        );

        // Rings: 4, +1 per 20 fall blocks beyond 10, at most 9
        int rings = 4 + Math.max(0, (int) ((fallDistance - 10) / 20));
        // A 50-block fall gives 4 + 2 = 6 rings; an 8-block radius then allows only 3, because the
        // radius cap is floor(radius) minus 5.
        if (rings > 9) rings = 9;
        // Cap rings by the radius
        int maxRingsByRadius = Math.max(0, (int) Math.floor(radius) - 5);
        rings = Math.min(rings, maxRingsByRadius);

        if (radius > 0) {
            applyAoeDamage(player, serverLevel, damage, radius);
            spawnVisuals(player, serverLevel, radius, (float) fallDistance, rings);
            // Queue delayed damage at the current ground level with the same radius
            double groundY = Math.floor(BlockFinder.moveDownToGround(player) - 0.0625);
            PENDING_DAMAGES.computeIfAbsent(serverLevel, k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(new DelayedDamageData(player.m_20148_(), player.m_20185_(), groundY, player.m_20189_(), damage, radius, serverLevel.m_46467_() + SLAM_DELAY_TICKS));
        }
        // Pitch varies randomly between 0.8 and 1.2.
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);

        // Broadcast ground deformation + camera shake to nearby players
        if (player instanceof ServerPlayer sp) {
            // The impact packet goes to players within 64 blocks in this dimension and carries the
            // radius, damage and ground deform radius.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.NEAR.with(() ->
                            new PacketDistributor.TargetPoint(
                                    player.m_20185_(), player.m_20186_(), player.m_20189_(), 64.0, level.m_46472_())),
                    new S2CSlamImpactPacket(
                            player.m_20185_(), player.m_20186_(), player.m_20189_(), radius, damage, groundDeformRadius));
        }

        if (player instanceof ServerPlayer sp) ModNetwork.sendTo(sp, new S2CSlamStatePacket(false));
        player.f_19864_ = true;
        // Fall distance is zeroed so the landing adds no fall damage, and the 20-tick
        // invulnerability covers the moments after impact.
        player.f_19789_ = 0f;
        PrototypeItem.clearSlamState(player);
        PrototypeItem.setSlamInvulnTick(player, 20);
    }

    /**
     * The hit area is a box around ground level, from 2 below to 3 above, trimmed to a circle by
     * horizontal distance; the slammer, dead entities and spectators are left out.
     */
    private static void applyAoeDamage(Player player, ServerLevel level, float damage, float radius) {
        double groundY = Math.floor(BlockFinder.moveDownToGround(player) - 0.0625);
        double px = player.m_20185_(), pz = player.m_20189_();

        AABB aoe = new AABB(px - radius, groundY - 2.0, pz - radius, px + radius, groundY + 3.0, pz + radius);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, aoe,
                e -> e != player && e.m_6084_() && !e.m_5833_());

        // Player-attack damage source
        DamageSource source = level.m_269111_().m_269075_(player);
        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - px, dz = target.m_20189_() - pz;
            // The 0.01 floor avoids dividing by zero for a target right at the centre.
            double hDist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
            if (hDist > radius) continue;
            // Only targets whose hurt call succeeded are pushed, 2.5 outward and 0.5 to 0.8
            // upward.
            if (!target.m_6469_(source, damage)) continue;
            double nx = dx / hDist, nz = dz / hDist;
            // Radial knockback
            target.m_5997_(nx * 2.5, 0.5 + level.f_46441_.m_188500_() * 0.3, nz * 2.5);
            target.f_19864_ = true;
        }
    }

    /**
     * Second hit of a slam, run by onLevelTick when its tick comes. It covers the same area as the
     * first at half damage, with a magic source and harder knockback of 3.0 outward and 1.0 to 1.5
     * up; a 20-damage slam deals 10 here.
     */
    private static void applyDelayedDamage(Player player, ServerLevel level, DelayedDamageData dd) {
        float halfDmg = dd.damage * 0.5f;
        DamageSource magic = level.m_269111_().m_269104_(player, player);

        AABB aoe = new AABB(
                dd.px - dd.radius, dd.groundY - 2.0, dd.pz - dd.radius,
                dd.px + dd.radius, dd.groundY + 3.0, dd.pz + dd.radius);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, aoe,
                e -> e != player && e.m_6084_() && !e.m_5833_());

        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - dd.px, dz = target.m_20189_() - dd.pz;
            double hDist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
            if (hDist > dd.radius) continue;
            if (!target.m_6469_(magic, halfDmg)) continue;
            double nx = dx / hDist, nz = dz / hDist;
            // Radial shockwave knockback
            target.m_5997_(nx * 3.0, 1.0 + level.f_46441_.m_188500_() * 0.5, nz * 3.0);
            target.f_19864_ = true;
        }
        level.m_6263_(null, dd.px, dd.groundY, dd.pz,
                SoundEvents.f_11860_, SoundSource.PLAYERS, 2.0f, 1.0f);
        // Upward shockwave visual from ground level
        spawnUpwardShockwave(level, dd);
    }

    /**
     * One expanding circle particle sized to the slam radius, placed 1.25 above the stored ground
     * height.
     */
    private static void spawnUpwardShockwave(ServerLevel level, DelayedDamageData dd) {
        double cx = dd.px, cy = dd.groundY, cz = dd.pz;
        float r = dd.radius;
        // Large expanding ring of particles
        level.m_8767_(new CircleExplodeParticleOption(0.8f, 0.8f, 1.0f, r, 1),
                cx, cy + 1.25, cz, 1, 0, 0, 0, 0);
    }

    // ──────────────────────────────────────────
    // Particles — rings + sparse block scatter
    // ──────────────────────────────────────────

    private static void spawnVisuals(Player player, ServerLevel level, float radius, float fallDistance, int rings) {
        // floorY is the starting height for every block search in this impact, both the ring
        // animation and the debris.
        RandomSource random = level.f_46441_;
        double px = player.m_20185_(), py = player.m_20186_(), pz = player.m_20189_();
        int floorY = (int) Math.floor(BlockFinder.moveDownToGround(player) - 0.0625);

        // Start ring animation
        startRingAnimation(player, level, new Vec3(px, py, pz), floorY, radius, fallDistance, rings, random);

        // Debris around impact (far-flung flying blocks)
        int debrisCount = 20;
        // Far debris: 20 tries at random points up to 3 blocks out, each copying the block found
        // there into a flying entity thrown outward at 1 to 2 horizontal speed. Tries that find no
        // solid block are skipped, so fewer than 20 may spawn.
        for (int i = 0; i < debrisCount; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double dist = random.m_188500_() * 3.0;
            double dx = px + Math.cos(angle) * dist, dz = pz + Math.sin(angle) * dist;
            BlockPos targetPos = findGroundPos(level, dx, floorY, dz);
            if (targetPos == null) continue;
            BlockState state = level.m_8055_(targetPos);
            if (state.m_60795_()) continue;
            ModFallingBlock debris = new ModFallingBlock(level, 40, state);
            debris.m_6034_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5);
            debris.m_20334_(Math.cos(angle) * (1.0 + random.m_188500_()),
                    0.4 + random.m_188500_() * 0.5,
                    Math.sin(angle) * (1.0 + random.m_188500_()));
            debris.setMode(ModFallingBlock.FallingBlockMode.MOBILE);
            level.m_7967_(debris);
        }

        // Close-range debris
        for (int i = 0; i < 15; i++) {
            // Close debris: 15 tries between 0.5 and 2 blocks out, thrown more gently at 0.5 to 2
            // outward and 0.2 to 0.5 upward.
            double angle = random.m_188500_() * Math.PI * 2;
            double dist = 0.5 + random.m_188500_() * 1.5;
            double dx = px + Math.cos(angle) * dist, dz = pz + Math.sin(angle) * dist;
            BlockPos targetPos = findGroundPos(level, dx, floorY, dz);
            if (targetPos == null) continue;
            BlockState state = level.m_8055_(targetPos);
            if (state.m_60795_()) continue;
            ModFallingBlock debris = new ModFallingBlock(level, 40, state);
            debris.m_6034_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5);
            debris.m_20334_(Math.cos(angle) * (0.5 + random.m_188500_() * 1.5),
                    0.2 + random.m_188500_() * 0.3,
                    Math.sin(angle) * (0.5 + random.m_188500_() * 1.5));
            debris.setMode(ModFallingBlock.FallingBlockMode.MOBILE);
            level.m_7967_(debris);
        }

        // Impact burst particles
        try {
            // Each particle and camera call is wrapped, so a failure in one does not stop the
            // others or the rest of the impact.
            level.m_8767_(new CircleExplodeParticleOption(1.0f, 0.0f, 0.0f, radius, 2),
                    px, BlockFinder.moveDownToGround(player) + 0.3, pz, 1, 0, 0, 0, 0);
        } catch (Exception ignored) {}
        // AoE visual indicator — shows the slam radius
        try {
            double aoeGroundY = BlockFinder.moveDownToGround(player) + 0.25;
            level.m_8767_(new AoEParticleOption(radius, 40),
                    px, aoeGroundY, pz, 0, 0.8, 0.0, 0.0, 1.0);
        } catch (Exception ignored) {}
        // Server-side camera shake
        try {
            // The shake reaches 1.5 times the slam radius around the player.
            CameraShake.cameraShake(level, player.m_20182_(), radius * 1.5f, 0.15f, 15, 10);
        } catch (Exception ignored) {}
    }

    // ──────────────────────────────────────────
    // Ring animation
    // ──────────────────────────────────────────

    private static void startRingAnimation(Player player, ServerLevel level, Vec3 center,
            int floorY, float radius, float fallDistance, int rings, RandomSource random) {
        // Nothing to animate without rings
        if (rings <= 0) return;
        // One animation entry per slam that has rings; several slams in the same level animate
        // side by side in the same list.
        ACTIVE_SLAMS.computeIfAbsent(level, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new SlamAnimData(player.m_20148_(), center, floorY, radius, fallDistance, rings, random));
    }

    /**
     * Spawns ring number nextRingToSpawn: every block column whose centre lies at a horizontal
     * distance from 3 + i up to, but not including, 4 + i from the impact, so ring 0 covers 3 to 4
     * and ring 2 covers 5 to 6. Each column is searched from floorY down up to three blocks, and
     * air or non-model blocks are skipped.
     */
    private static void spawnSingleRing(ServerLevel level, SlamAnimData slam) {
        int ringIdx = slam.nextRingToSpawn;
        double startDist = 3.0;
        double ringInner = startDist + ringIdx;
        double ringOuter = startDist + ringIdx + 1;

        int minX = (int) Math.floor(slam.center.f_82479_ - ringOuter);
        int maxX = (int) Math.ceil(slam.center.f_82479_ + ringOuter);
        int minZ = (int) Math.floor(slam.center.f_82481_ - ringOuter);
        int maxZ = (int) Math.ceil(slam.center.f_82481_ + ringOuter);
        double cx = slam.center.f_82479_, cz = slam.center.f_82481_;

        for (int bx = minX; bx <= maxX; bx++) {
            for (int bz = minZ; bz <= maxZ; bz++) {
                double dx = (bx + 0.5) - cx, dz = (bz + 0.5) - cz;
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist < ringInner || dist >= ringOuter) continue;

                BlockPos targetPos = findGroundPos(level, bx + 0.5, slam.floorY, bz + 0.5);
                if (targetPos == null) continue;
                BlockState state = level.m_8055_(targetPos);
                if (state.m_60795_()) continue;

                // The outermost ring gets no pop-up; its blocks are thrown outward at 0.3 to 0.9
                // along the radial direction.
                if (ringIdx == slam.totalRings - 1) {
                    // Outermost ring: fly outward, no pop-up arc. Spawned immediately.
                    ModFallingBlock block = new ModFallingBlock(level, 40, state);
                    block.m_6034_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5);
                    block.setMode(ModFallingBlock.FallingBlockMode.MOBILE);
                    double len = Math.sqrt(dx * dx + dz * dz);
                    block.m_20334_(
                            (dx / len) * (0.3 + slam.random.m_188500_() * 0.6),
                            0.2 + slam.random.m_188500_() * 0.3,
                            (dz / len) * (0.3 + slam.random.m_188500_() * 0.6));
                    level.m_7967_(block);
                    slam.blocks.add(new BlockAnimData(block, slam.animTick, ringIdx));
                } else {
                    // Inner rings: pop up with arc animation
                    float desiredHeight = 1.0f + (float)((dist - startDist) / slam.totalRings) * 2.0f + slam.random.m_188501_() * 0.3f;
                    float popUp = (float) Math.sqrt(desiredHeight * 0.2f);
                    ModFallingBlock block = new ModFallingBlock(level,
                            new Vec3(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5),
                            state, popUp);
                    // Random per-block delay (0-7 ticks) so blocks don't all pop up at once.
                    int delay = slam.random.m_188503_(8);
                    // Blocks with zero delay enter the level now; the rest wait in pendingBlocks
                    // until onLevelTick releases them.
                    if (delay == 0) {
                        level.m_7967_(block);
                        slam.blocks.add(new BlockAnimData(block, slam.animTick, ringIdx));
                    } else {
                        slam.pendingBlocks.add(new DelayedBlock(block, slam.animTick + delay, ringIdx));
                    }
                }
            }
        }
    }

    // ──────────────────────────────────────────
    // Level tick
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per server level at END: advances ring animations, fires shockwaves that are
        // due and lifts prototype items out of the void.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;

        // ── Update active ring animations ──
        List<SlamAnimData> slams = ACTIVE_SLAMS.get(serverLevel);
        if (slams != null && !slams.isEmpty()) {
            // Iterating a synchronized list needs its lock held by hand; the same goes for the
            // pending damage list below.
            synchronized (slams) {
                Iterator<SlamAnimData> iter = slams.iterator();
                while (iter.hasNext()) {
                    SlamAnimData slam = iter.next();
                    slam.animTick++;

                    // Release pending delayed blocks when their spawnTick arrives
                    slam.pendingBlocks.removeIf(pb -> {
                        if (slam.animTick >= pb.spawnTick) {
                            serverLevel.m_7967_(pb.entity);
                            slam.blocks.add(new BlockAnimData(pb.entity, slam.animTick, pb.ringIndex));
                            return true;
                        }
                        return false;
                    });

                    // Spawn next ring
                    if (!slam.allRingsSpawned && slam.animTick >= slam.nextRingToSpawn * RINGS_DELAY) {
                        spawnSingleRing(serverLevel, slam);
                        slam.nextRingToSpawn++;
                        if (slam.nextRingToSpawn >= slam.totalRings) slam.allRingsSpawned = true;
                    }

                    // Remove entities that died
                    slam.blocks.removeIf(bd -> !bd.entity.m_6084_());

                    // Clean up when done
                    if (slam.allRingsSpawned && slam.blocks.isEmpty() && slam.pendingBlocks.isEmpty()) {
                        iter.remove();
                    }
                }
            }
            // An empty list drops its level key, and the next slam makes a new list.
            if (slams.isEmpty()) ACTIVE_SLAMS.remove(serverLevel);
        }

        // ── Delayed damage processing ──
        List<DelayedDamageData> pending = PENDING_DAMAGES.get(serverLevel);
        if (pending != null) {
            synchronized (pending) {
                pending.removeIf(dd -> {
                    // Compares game time with the stored trigger tick. The owner is looked up by
                    // UUID in this level, and if absent the entry is dropped without dealing
                    // damage.
                    if (serverLevel.m_46467_() >= dd.triggerTick) {
                        Player owner = serverLevel.m_46003_(dd.playerId);
                        if (owner != null) applyDelayedDamage(owner, serverLevel, dd);
                        return true;
                    }
                    return false;
                });
            }
            if (pending.isEmpty()) PENDING_DAMAGES.remove(serverLevel);
        }

        // ── Void tick: prototype items below Y=-64 are moved to Y=260 and stopped ──
        AABB voidBox = new AABB(
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                Double.POSITIVE_INFINITY, -64, Double.POSITIVE_INFINITY);
        // The box covers everything below Y -64. Only prototype item stacks are moved, and their
        // velocity is zeroed so the downward speed is not carried over.
        for (ItemEntity item : serverLevel.m_45976_(ItemEntity.class, voidBox)) {
            if (PrototypeItem.isPrototype(item.m_32055_())) {
                item.m_6034_(item.m_20185_(), 260.0, item.m_20189_());
                item.m_20334_(0, 0, 0);
            }
        }
    }

    /**
     * Drops both queues for a level that is unloading, so no entry keeps a reference to it or runs
     * against it.
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            ACTIVE_SLAMS.remove(serverLevel);
            PENDING_DAMAGES.remove(serverLevel);
        }
    }

    // ──────────────────────────────────────────
    // Assimilation data persistence
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Saved assimilation data is loaded first, so the kill count sent to the client is the
        // loaded value.
        if (event.getEntity() instanceof ServerPlayer sp) {
            AssimilationSaveManager.onPlayerLogin(sp);
            int kills = PrototypeItem.getAssimilationKills(sp);
            ModNetwork.sendTo(sp, new S2CAssimilationDataPacket(kills));
        }
    }

    /**
     * Counts END server ticks toward the periodic save.
     */
    private static int assimSaveCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // 1200 ticks is one minute at the standard 20 ticks per second, so kills marked dirty in
        // onLivingDeath are flushed within about a minute.
        if (++assimSaveCounter >= 1200) { // every minute
            assimSaveCounter = 0;
            MinecraftServer server =
                    ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                AssimilationSaveManager.flushDirty(server);
            }
        }
    }

    // ──────────────────────────────────────────
    // Ground finder helpers
    // ──────────────────────────────────────────

    private static BlockPos findGroundPos(ServerLevel level, double x, int startY, double z) {
        // Checks startY, then up to three blocks below it, and returns an immutable copy of the
        // first non-air block drawn as a model, or null if none of the four is.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, startY, z);
        BlockState state = level.m_8055_(pos);
        if (state.m_60799_() == RenderShape.MODEL && !state.m_60795_()) return pos.m_7949_();
        for (int j = 0; j < 3; j++) {
            pos.m_122178_(pos.m_123341_(), startY - 1 - j, pos.m_123343_());
            state = level.m_8055_(pos);
            if (state.m_60799_() == RenderShape.MODEL && !state.m_60795_()) return pos.m_7949_();
        }
        return null;
    }

    // ──────────────────────────────────────────
    // Assimilation kill tracking
    // ──────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Credit goes only when the causing entity is a player holding a prototype at the moment
        // of death. Healing and food both come from the killed mob's max health, and then the
        // count grows, is sent and is marked for saving.
        if (event.getEntity().m_9236_().f_46443_) return;

        // Only count kills made BY a player while holding a prototype
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        boolean hasPrototype = PrototypeItem.hasAnyPrototype(player);
        if (!hasPrototype) return;

        // ── Mob HP absorption (heal + shield) + food restore ──
        LivingEntity killed = event.getEntity();
        float mobMaxHealth = killed.m_21233_();

        // Heal first; overflow becomes absorption (temporary HP)
        float ratio = ModConfig.KILL_HEALTH_ABSORB_RATIO.get().floatValue();
        if (ratio > 0) {
            // With ratio 0.5, a 20-health mob gives 10; a player missing 4 heals 4, and the other
            // 6 goes to absorption, capped at max health times the configured multiplier.
            float absorbAmount = mobMaxHealth * ratio;
            float missingHealth = player.m_21233_() - player.m_21223_();
            if (absorbAmount <= missingHealth) {
                player.m_5634_(absorbAmount);
            } else {
                player.m_5634_(missingHealth);
                float overflow = absorbAmount - missingHealth;
                float currentAbsorption = player.m_6103_();
                float cap = player.m_21233_() * ModConfig.KILL_ABSORPTION_CAP_MULTIPLIER.get().floatValue();
                player.m_7911_(Math.min(currentAbsorption + overflow, cap));
            }
        }

        // Food restore (kill HP → food units, overflow into saturation)
        float foodRatio = ModConfig.KILL_FOOD_RESTORE_RATIO.get().floatValue();
        if (foodRatio > 0) {
            float foodAmount = mobMaxHealth * foodRatio;
            if (foodAmount > 0) {
                // Each kill gives at least one food point. With ratio 0.25, a 20-health mob gives
                // 5; at food 18 the bar fills to 20 and the 3 left over go to saturation, which
                // never goes above the new food level.
                int foodToAdd = Math.max(1, (int) foodAmount);
                int currentFood = player.m_36324_().m_38702_();
                int newFood = Math.min(currentFood + foodToAdd, 20);
                int overflow = (currentFood + foodToAdd) - newFood;
                player.m_36324_().m_38705_(newFood);
                if (overflow > 0) {
                    float newSat = Math.min(player.m_36324_().m_38722_() + overflow, (float) newFood);
                    player.m_36324_().m_38717_(newSat);
                }
            }
        }

        // The new count is sent to the client and flagged for the periodic flush in onServerTick.
        PrototypeItem.incrementAssimilationKills(player);
        if (player instanceof ServerPlayer sp) {
            ModNetwork.sendTo(sp, new S2CAssimilationDataPacket(PrototypeItem.getAssimilationKills(player)));
            AssimilationSaveManager.markDirty(sp);
        }
    }


}
