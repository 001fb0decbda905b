/*
 * Ends a player's void-blink state on the server: at the end of each player tick, a player holding
 * VOID_MARK whose level time has reached the stored window end loses the mark and four
 * persistent-data keys, and the stored target loses f_19619_. The same keys and mark are cleared
 * for every player whose stored target dies. On the client, ClientEvents sends a C2SChasePacket
 * once per fresh press of f_92090_ while the local player has the mark.
 */
package com.evdelio.addon.common.events;

import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.c2s.C2SChasePacket;
import com.evdelio.addon.init.ModEffects;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChaseEvents {

    // Server logic: cleanup when the blink window closes
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the check happens once per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // Check if player still has void mark
        if (!player.m_21023_(ModEffects.VOID_MARK.get())) return;

        MobEffectInstance effect = player.m_21124_(ModEffects.VOID_MARK.get());
        if (effect == null) return;

        // Check if the blink window has closed
        CompoundTag data = player.getPersistentData();
        long windowEnd = data.m_128454_("evdelio.void_blink_window_end");
        // Example: with a stored window end of 1200, cleanup runs on the first tick on which the
        // level time reads 1200 or more.
        if (player.m_9236_().m_46467_() >= windowEnd) {
            // Window has closed
            // Remove mark from target
            if (player.m_9236_() instanceof ServerLevel serverLevel && data.m_128403_("evdelio.void_blink_target")) {
                UUID targetUUID = data.m_128342_("evdelio.void_blink_target");
                Entity target = serverLevel.m_8791_(targetUUID);
                if (target instanceof LivingEntity lt) {
                    lt.m_21195_(MobEffects.f_19619_); // Remove glowing
                }
            }

            // Clean up player data
            data.m_128473_("evdelio.void_blink_target");
            data.m_128473_("evdelio.void_blink_remaining");
            data.m_128473_("evdelio.void_blink_window_end");
            data.m_128473_("evdelio.void_blink_window_duration");

            // Remove the void mark effect
            player.m_21195_(ModEffects.VOID_MARK.get());
        }
    }

    @SubscribeEvent
    public static void onTargetDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // Check all players who have void marks pointing to this entity
        for (ServerPlayer player : event.getEntity().m_20194_().m_6846_().m_11314_()) {
            if (!player.m_21023_(ModEffects.VOID_MARK.get())) continue;

            CompoundTag data = player.getPersistentData();
            if (!data.m_128403_("evdelio.void_blink_target")) continue;

            UUID targetUUID = data.m_128342_("evdelio.void_blink_target");
            // Only players whose stored UUID matches are cleared; f_19619_ on the dead entity is
            // left alone.
            if (targetUUID.equals(event.getEntity().m_20148_())) {
                // This target died, remove the void mark
                data.m_128473_("evdelio.void_blink_target");
                data.m_128473_("evdelio.void_blink_remaining");
                data.m_128473_("evdelio.void_blink_window_end");
                data.m_128473_("evdelio.void_blink_window_duration");

                player.m_21195_(ModEffects.VOID_MARK.get());
            }
        }
    }

    // Client-side input handling for shift key
    @Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientEvents {

        /**
         * Holds the key state from the previous client tick so a press edge can be found; being
         * static, one state is shared by all calls.
         */
        private static boolean wasShiftDown = false;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;

            // Check if player has void mark
            if (Minecraft.m_91087_().f_91074_ == null) return;
            if (!Minecraft.m_91087_().f_91074_.m_21023_(ModEffects.VOID_MARK.get())) {
                // Updated even without the mark, so a key already held when the mark arrives does
                // not count as a new press.
                wasShiftDown = Minecraft.m_91087_().f_91066_.f_92090_.m_90857_();
                return;
            }

            // Check for shift press (down edge)
            boolean isNowDown = Minecraft.m_91087_().f_91066_.f_92090_.m_90857_();

            // Holding the key for five ticks sends one packet; releasing and pressing it again
            // sends another.
            if (isNowDown && !wasShiftDown) {
                // Shift was just pressed down, send packet
                ModNetwork.CHANNEL.sendToServer(new C2SChasePacket());
            }

            wasShiftDown = isNowDown;
        }
    }
}
