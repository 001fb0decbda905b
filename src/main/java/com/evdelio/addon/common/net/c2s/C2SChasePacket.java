/*
 * Handles a client request to blink to a stored target while the sender has the VOID_MARK effect.
 * The target, the remaining blink count and the window duration all live under
 * "evdelio.void_blink_*" keys in the player's persistent data. Each accepted request moves the
 * player behind the target, spends one blink and reapplies the effect for a fresh window. cleanup
 * drops every key and the effect once no blinks are left, or when the target fails the
 * LivingEntity and m_6084_ test.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModEffects;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class C2SChasePacket {

    public C2SChasePacket() {}

    public static C2SChasePacket decode(FriendlyByteBuf buf) {
        return new C2SChasePacket();
    }

    public static void encode(C2SChasePacket packet, FriendlyByteBuf buf) {
    }

    public static void handle(C2SChasePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!player.m_21023_(ModEffects.VOID_MARK.get())) return;

            CompoundTag data = player.getPersistentData();
            // Without a stored target there is nothing to chase, so the request is dropped.
            if (!data.m_128403_("evdelio.void_blink_target")) return;
            
            int remaining = data.m_128451_("evdelio.void_blink_remaining");
            // A count of zero or less means no blink is left, and nothing is changed.
            if (remaining <= 0) return;

            ServerLevel level = player.m_284548_();
            Entity targetEntity = level.m_8791_(data.m_128342_("evdelio.void_blink_target"));

            if (targetEntity instanceof LivingEntity target && target.m_6084_()) {
                // Calculate position behind target
                Vec3 behind = calculateBehind(target);
                
                // Validate safety
                if (!isSafe(level, behind)) {
                    // The target's own position is used as it stands, without passing it through
                    // isSafe.
                    behind = target.m_20182_(); // Fallback to exact position if blocked
                }

                player.m_8999_(level, behind.f_82479_, behind.f_82480_, behind.f_82481_, player.m_146908_(), player.m_146909_());
                level.m_7605_(player, (byte)46); // Teleport particles

                // If remaining is 3, then 2 is stored and two more requests are allowed.
                remaining--;
                data.m_128405_("evdelio.void_blink_remaining", remaining);

                // Refresh window or remove effect
                // Extend the duration to give player time to click again
                // We use the stored window duration or default
                int fullDuration = data.m_128451_("evdelio.void_blink_window_duration");
                if (fullDuration <= 0) {
                    // The config value is in seconds and effect durations are in ticks, at 20 per
                    // second, so 5 seconds gives 100 ticks. The window end then becomes the
                    // current game time plus 100, for example 1000 becomes 1100.
                    fullDuration = ModConfig.CHASE_WINDOW_SECONDS.get() * 20;
                }
                
                player.m_7292_(new MobEffectInstance(ModEffects.VOID_MARK.get(), fullDuration, 0, false, true, true));
                
                // Update end time
                data.m_128356_("evdelio.void_blink_window_end", level.m_46467_() + fullDuration);

                // On the last blink the effect reapplied just above is removed again in the same
                // tick, together with all the keys.
                if (remaining <= 0) {
                    cleanup(player);
                }
            } else {
                // A missing or non-living target ends the chase and spends no blink.
                cleanup(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * The target's look vector loses its Y part and is subtracted from the target's position, then
     * the point is raised by 0.5. A target at (10, 64, 10) facing +X gives (9, 64.5, 10). Because
     * the horizontal part is not rescaled, looking steeply up or down shortens the offset, and
     * looking straight up leaves only the 0.5 lift.
     */
    private static Vec3 calculateBehind(LivingEntity target) {
        Vec3 look = target.m_20154_();
        // Horizontal look
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Position behind with offset
        return target.m_20182_().m_82492_(horizontal.f_82479_, 0, horizontal.f_82481_).m_82520_(0, 0.5, 0);
    }

    /**
     * Only the block at pos itself is tested for air, replaceability and water. Room for the
     * player is checked by the collision test on a 0.6 by 1.8 by 0.6 box around the point 0.4
     * above pos.
     */
    private static boolean isSafe(ServerLevel level, Vec3 pos) {
        // Simple block/liquid check
        BlockPos blockPos = BlockPos.m_274446_(pos);
        if (!level.m_8055_(blockPos).m_60795_() && !level.m_8055_(blockPos).m_247087_()) return false; // Not air or replaceable
        if (level.m_8055_(blockPos).m_60819_().m_205070_(FluidTags.f_13132_)) return false; // No water
        // Also check if player can fit
        return level.m_45756_(null, AABB.m_165882_(pos.m_82520_(0, 0.4, 0), 0.6, 1.8, 0.6));
    }

    /**
     * Removes all four data keys and the effect, so a later request fails at the effect or target
     * check.
     */
    private static void cleanup(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_("evdelio.void_blink_target");
        data.m_128473_("evdelio.void_blink_remaining");
        data.m_128473_("evdelio.void_blink_window_end");
        data.m_128473_("evdelio.void_blink_window_duration");
        player.m_21195_(ModEffects.VOID_MARK.get());
    }
}
