/*
 * Replaces Player.travel with custom movement while wall-running. The client builds the move from
 * ClientWallRunState input and wall data, while the server only holds a slow fixed descent. Client
 * speed rises with wall-run ticks up to a cap scaled by config and the assimilation-kill tier, and
 * vertical speed is chosen separately from horizontal. A blocked climb tries outward offsets, then
 * sideways ones, before the move is applied. Each branch returns early, leaving vanilla travel in
 * place, unless a prototype is held and wall-running is active.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.client.ClientWallRunState;
import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Redirects travel() while wall-running so the player sticks to the wall.
@Mixin(Player.class)
public abstract class MixinWallRunTravel {

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void gp$onWallRunTravel(Vec3 travelVec, CallbackInfo ci) {
        Player player = (Player) (Object) this;

        boolean isClient = player.m_9236_().f_46443_;
        if (isClient) {
            // Client side is driven by ClientWallRunState
            if (!ClientWallRunState.isActive()) return;
            if (!PrototypeItem.hasAnyPrototype(player)) return;

            Vec3 wallN = ClientWallRunState.wallNormal;
            // During grace ticks a weak current normal is replaced by lastWallNormal; if the value
            // used is still below 0.5, vanilla travel runs.
            if (wallN.m_82556_() < 0.5 && ClientWallRunState.graceTicks > 0) {
                wallN = ClientWallRunState.lastWallNormal;
            }
            if (wallN.m_82556_() < 0.5) return;

            wallN = wallN.m_82541_();

            Vec3 wallUp    = new Vec3(0, 1, 0);
            Vec3 wallRight = wallUp.m_82537_(wallN).m_82541_();

            float wallFwd    = ClientWallRunState.forwardInput;
            float wallStrafe = ClientWallRunState.strafeInput;

            // Sprint latches: once set, sprintDown keeps m_6858_(true) applied on later ticks.
            if (ClientWallRunState.sprintDown || player.m_20142_()) {
                player.m_6858_(true);
                ClientWallRunState.sprintDown = true;
            }

            int wallTicks     = PrototypeItem.getWallRunTicks(player);
            double base       = ModConfig.WALL_RUN_SPEED.get();
            double accelRate  = ModConfig.WALL_RUN_ACCEL_RATE.get();
            int kills         = PrototypeItem.getAssimilationKills(player);
            double tierMult   = PrototypeItem.getTierMultiplier(kills);
            double maxMultiplier = ModConfig.WALL_RUN_MAX_MULTIPLIER.get() * tierMult;
            double maxSpeed      = base * maxMultiplier;
            // Example with made-up config: base 0.2, accel 0.01, 30 ticks, max multiplier 2 and
            // tier 1.5 give a cap of 0.6 and speed min(0.5, 0.6) = 0.5. At 40 ticks the cap holds
            // it at 0.6.
            double speed         = Math.min(base + accelRate * wallTicks, maxSpeed);

            // Always allow up/down on the wall; use slow descent when idle
            double vy = wallFwd > 0 ? speed : wallFwd < 0 ? -speed * 0.5 : -0.04;
            Vec3 climbVec  = wallUp.m_82490_(wallFwd * speed);
            Vec3 strafeVec = wallRight.m_82490_(wallStrafe * speed);
            Vec3 wallMove  = climbVec
                    .m_82549_(strafeVec)
                    .m_82549_(wallN.m_82490_(-ModConfig.WALL_GRAVITY.get()))
                    .m_82549_(wallN.m_82490_(ModConfig.WALL_PULL_SPEED.get()));
            // The y of the sum is replaced by vy, so at speed 0.5 forward input climbs at 0.5,
            // back input descends at 0.25 and no input sinks at 0.04. The x and z come from strafe
            // and the two wallN terms, which net to pull minus gravity.
            wallMove = new Vec3(wallMove.f_82479_, vy, wallMove.f_82481_);

            // Corner / gap handling: if climbing and path is blocked, try to
            // step around it so the player can round corners.
            if (wallFwd > 0) {
                AABB futureBox = player.m_20191_().m_82383_(climbVec).m_82400_(-0.02);
                if (!player.m_9236_().m_45772_(futureBox)) {
                    boolean found = false;
                    // Try to stay on wall but move outward to clear the block
                    double[] outwardOffsets = {2.8, 3.2, 2.5, 2.0};
                    // Tried in listed order, so 2.8 is preferred over the larger 3.2. The first
                    // clear box wins and also grants 15 grace ticks and 60 sprint-retain ticks.
                    for (double offset : outwardOffsets) {
                        Vec3 outward = wallN.m_82490_(-offset);
                        AABB checkBox = player.m_20191_().m_82383_(climbVec.m_82549_(outward)).m_82400_(-0.02);
                        if (player.m_9236_().m_45772_(checkBox)) {
                            wallMove = wallMove.m_82549_(outward);
                            ClientWallRunState.applyGrace(15);
                            ClientWallRunState.sprintRetainTicks = 60;
                            found = true;
                            break;
                        }
                    }
                    // If still blocked, try slight side-step (corner rounding)
                    if (!found) {
                        double[] sideOffsets = {0.6, -0.6, 0.4, -0.4, 0.2, -0.2};
                        // Right and left offsets alternate from 0.6 down to 0.2 and grant no
                        // grace; if none clears, the move stays unchanged.
                        for (double side : sideOffsets) {
                            Vec3 sideStep = wallRight.m_82490_(side);
                            AABB checkBox = player.m_20191_().m_82383_(climbVec.m_82549_(sideStep)).m_82400_(-0.02);
                            if (player.m_9236_().m_45772_(checkBox)) {
                                wallMove = wallMove.m_82549_(sideStep);
                                break;
                            }
                        }
                    }
                }
            }

            player.m_20256_(wallMove);
            player.m_6478_(MoverType.SELF, wallMove);
            ci.cancel();

        } else {
            if (!PrototypeItem.isWallRunning(player)) return;
            if (!PrototypeItem.hasAnyPrototype(player)) return;
            // The fixed -0.04 vertical velocity matches the client's idle descent.
            player.m_20334_(0, -0.04, 0);
            ci.cancel();
        }
    }
}
