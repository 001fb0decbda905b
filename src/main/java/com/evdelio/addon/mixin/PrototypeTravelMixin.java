/*
 * Reworks player movement while gliding and swimming for players that
 * PrototypeItem.hasAnyPrototype accepts. While flight forward input is held, the HEAD hook takes
 * over the whole travel step: it builds a velocity, stores it, moves the player and cancels
 * vanilla travel. With forward released, vanilla travel runs and the first TAIL hook rewrites the
 * resulting velocity into a slower steered glide that decays toward the base speed. The water TAIL
 * hook skips gliding players and ramps horizontal swim speed from a per-player tick counter and
 * baseline speed kept in PrototypeItem, resetting both when forward is released or the player
 * leaves water.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles Prototype chestplate mechanics in travel():
 *
 * HEAD:
 *   - Powered glide: full override of elytra travel while forward is held.
 *
 * TAIL:
 *   - Unpowered glide: reduced-speed steering and speed decay while forward is released.
 *   - Swim momentum: ramping acceleration while in water.
 */
@Mixin(Player.class)
public abstract class PrototypeTravelMixin {

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void gp$onTravelHead(Vec3 travelVec, CallbackInfo ci) {
        Player player = (Player) (Object) this;

        // Only acts while the player is fall-flying; otherwise vanilla travel runs untouched.
        if (!player.m_21255_()) return;
        if (!PrototypeItem.hasAnyPrototype(player)) return;

        // Forward above 0.01 is treated as held; otherwise this hook returns and the TAIL glide
        // hook handles the tick.
        float forward = PrototypeItem.getFlightForward(player);

        if (forward > 0.01f) {
            // Powered glide override while forward is held.

            var look = player.m_20154_();
            var current = player.m_20184_();

            double base = ModConfig.FLIGHT_TARGET_SPEED.get();
            double accelRate = ModConfig.FLIGHT_ACCEL_RATE.get();
            int kills = PrototypeItem.getAssimilationKills(player);
            // The ceiling grows with assimilation kills through the tier multiplier, e.g. config
            // 2.0 at tier 1.5 gives a cap of 3 times base.
            double maxMultiplier = ModConfig.FLIGHT_MAX_MULTIPLIER.get() * PrototypeItem.getTierMultiplier(kills);

            double currentLookSpeed = current.m_82526_(look);
            // Speed along the look direction gains accelRate per tick, clamped to [base,
            // base*maxMultiplier]; with base 1.0, cap 2.0 and accel 0.1, 1.5 becomes 1.6, while
            // 0.2 is lifted straight to 1.0.
            double speed = Mth.m_14008_(currentLookSpeed + accelRate, base, base * maxMultiplier);

            double hoverLift = speed * 0.16;
            double pitch = player.m_146909_();
            // Positive pitch is looking down; looking 45 degrees up gives liftFactor 0.5, and
            // level or downward gives 0.
            double liftFactor = Mth.m_14008_(-pitch / 90.0, 0.0, 1.0);

            Vec3 motion;

            // Diving: speed is never below the current along-look speed plus a dive bonus, and 70%
            // of the target is blended with 30% of the current velocity to smooth turns.
            if (pitch > 0.01) {
                // look.y is negative when diving, so looking half down (y = -0.5) adds 0.04.
                double speedAlongLook = Math.max(speed, current.m_82526_(look) + 0.08 * (-look.f_82480_));
                var targetMotion = look.m_82490_(speedAlongLook);

                motion = new Vec3(
                        current.f_82479_ * 0.3 + targetMotion.f_82479_ * 0.7,
                        current.f_82480_ * 0.3 + targetMotion.f_82480_ * 0.7,
                        current.f_82481_ * 0.3 + targetMotion.f_82481_ * 0.7
                );
            } else {
                // Level or climbing: the look vector scaled by speed, plus hover lift of up to 16%
                // of speed when looking up.
                double targetVy = look.f_82480_ * speed + hoverLift * liftFactor;
                Vec3 vMotion = new Vec3(look.f_82479_ * speed, targetVy, look.f_82481_ * speed);

                double currH = current.m_165924_();
                double newH = vMotion.m_165924_();
                // Looking almost straight up leaves no horizontal direction, so only the vertical
                // part is used.
                if (newH < 0.001) {
                    motion = new Vec3(0, vMotion.f_82480_, 0);
                } else if (currH > newH && currH > 0.01) {
                    double scale = currH / newH;
                    motion = new Vec3(vMotion.f_82479_ * scale, vMotion.f_82480_, vMotion.f_82481_ * scale);
                } else {
                    motion = vMotion;
                }
            }

            // The velocity is both stored and applied with a move here, because cancelling skips
            // vanilla travel and its own movement.
            player.m_20256_(motion);
            player.m_6478_(MoverType.SELF, motion);
            ci.cancel();
        }
    }

    @Inject(method = "travel", at = @At("TAIL"))
    private void gp$onTravelTail(Vec3 travelVec, CallbackInfo ci) {
        Player player = (Player) (Object) this;

        if (!player.m_21255_()) {
            return;
        }
        // Runs after vanilla travel and only adjusts the stored velocity, which takes effect on
        // the next movement.
        if (!PrototypeItem.hasAnyPrototype(player)) return;

        float forward = PrototypeItem.getFlightForward(player);

        if (forward > 0.01f) return;

        // Unpowered glide: steer along the look direction at reduced speed.
        var look = player.m_20154_();
        var current = player.m_20184_();

        double speed = ModConfig.FLIGHT_TARGET_SPEED.get();
        // No-W glide carries 80% of full power — just enough for control
        double noWSpeed = speed * 0.80;
        double hoverLift = speed * 0.16;
        double noWHoverLift = hoverLift * 0.80;

        // breath exceeds 0.001 only when the configured speed is above 0.025; otherwise the glide
        // is left to vanilla.
        double breath = speed * 0.04;
        if (breath > 0.001) {
            double pitch = player.m_146909_();
            double liftFactor = Mth.m_14008_(-pitch / 90.0, 0.0, 1.0);

            var lookH = new Vec3(look.f_82479_, 0, look.f_82481_);
            double len = lookH.m_82553_();

            Vec3 velocity;

            if (pitch > 0.01) {
                double speedAlongLook = Math.max(noWSpeed, current.m_82526_(look) + 0.08 * (-look.f_82480_));
                var targetMotion = look.m_82490_(speedAlongLook);

                double targetVy = current.f_82480_ * 0.3 + targetMotion.f_82480_ * 0.7;

                // Looking almost straight down leaves no usable horizontal direction, so only
                // vertical speed changes and horizontal speed keeps its value.
                if (len < 0.01) {
                    player.m_20256_(new Vec3(current.f_82479_, targetVy, current.f_82481_));
                    return;
                }
                lookH = lookH.m_82490_(1.0 / len);
                velocity = current.m_82549_(lookH.m_82490_(breath));
                velocity = new Vec3(
                        current.f_82479_ * 0.3 + targetMotion.f_82479_ * 0.7,
                        targetVy,
                        current.f_82481_ * 0.3 + targetMotion.f_82481_ * 0.7
                );
            } else {
                // Level or climbing without forward: the same shape as the powered glide, scaled
                // to 80% speed and lift.
                double targetVy = look.f_82480_ * noWSpeed + noWHoverLift * liftFactor;

                if (len < 0.01) {
                    player.m_20256_(new Vec3(current.f_82479_, targetVy, current.f_82481_));
                    return;
                }
                lookH = lookH.m_82490_(1.0 / len);
                velocity = current.m_82549_(lookH.m_82490_(breath));
                // Horizontal speed grows by breath along the look heading while vertical speed is
                // replaced by the target.
                velocity = new Vec3(velocity.f_82479_, targetVy, velocity.f_82481_);
            }

            // Proportional decay: horizontal speed above the base glide speed
            // is bled back down toward it each tick.
            double base = ModConfig.FLIGHT_TARGET_SPEED.get();
            double decelRate = ModConfig.FLIGHT_DECEL_RATE.get();

            double currHSpeed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
            // Decays only above 105% of base and when the rate is below 0.999: with base 1.0, rate
            // 0.95 and speed 1.5, the new speed is 1.425, scaling x and z by 0.95, never below
            // base.
            if (currHSpeed > base * 1.05 && decelRate < 0.999) {
                double newHSpeed = Math.max(currHSpeed * decelRate, base);
                double factor = newHSpeed / currHSpeed;
                velocity = new Vec3(velocity.f_82479_ * factor, velocity.f_82480_, velocity.f_82481_ * factor);
            }

            player.m_20256_(velocity);
        }
    }

    // ── SWIM MOMENTUM — underwater acceleration ──
    // Runs when player is in water + W held + NOT gliding (gliding is handled above)

    @Inject(method = "travel", at = @At("TAIL"))
    private void gp$onTravelWater(Vec3 travelVec, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        // The tail glide hook returns when not gliding and this one returns when gliding, so at
        // most one of them changes velocity per call.
        if (!PrototypeItem.hasAnyPrototype(player)) return;

        // Gliding — handled by the glide hooks
        if (player.m_21255_()) return;

        if (player.m_20069_()) {
            // Keep air supply full while in water
            player.m_20301_(player.m_6062_());

            // Uses the player's own forward input here, not PrototypeItem.getFlightForward.
            float forward = player.f_20902_;

            if (forward > 0.01f) {
                int tick = PrototypeItem.getSwimTick(player) + 1;
                PrototypeItem.setSwimTick(player, tick);

                // First frame of W held — lock in the baseline swim speed
                if (tick == 1) {
                    var m = player.m_20184_();
                    double initHSpeed = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
                    // If the player was still when forward was first held, the baseline is 0, so
                    // the boost adds nothing until the counter resets.
                    PrototypeItem.setSwimBaseSpeed(player, initHSpeed);
                }

                int kills = PrototypeItem.getAssimilationKills(player);
                double tierMult = PrototypeItem.getTierMultiplier(kills);

                // Linear ramp: 0% at tick 1 → full by tick 81
                double t = Math.min((tick - 1) / 80.0, 1.0);
                // At tick 41, t is 0.5; with multiplier 0.5 and tier 1, amount is 0.25.
                double amount = t * ModConfig.SWIM_MAX_MULTIPLIER.get() * tierMult;

                if (amount > 0.01) {
                    var motion = player.m_20184_();
                    double hSpeed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);

                    if (hSpeed > 0.001) {
                        double baseHSpeed = PrototypeItem.getSwimBaseSpeed(player);
                        // The boost is added each tick on top of the current speed: hSpeed 0.2 and
                        // baseline 0.1 at amount 0.25 give 0.225, scaling x and z by 1.125 while y
                        // is kept.
                        double newHSpeed = hSpeed + baseHSpeed * amount;
                        double factor = newHSpeed / hSpeed;
                        player.m_20334_(motion.f_82479_ * factor, motion.f_82480_, motion.f_82481_ * factor);
                    }
                }
            } else {
                // Releasing forward restarts the ramp, and the next press captures a new baseline.
                PrototypeItem.setSwimTick(player, 0);
                PrototypeItem.clearSwimBaseSpeed(player);
            }

        } else {
            PrototypeItem.setSwimTick(player, 0);
            PrototypeItem.clearSwimBaseSpeed(player);
        }
    }
}
