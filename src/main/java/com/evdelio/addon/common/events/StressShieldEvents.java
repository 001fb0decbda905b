/*
 * Forge event handlers that let a per-player stress shield, read through
 * StressShieldHelper.getShield, soak up damage. onLivingAttack is the main path: it subtracts each
 * hit from the shield pool, or on overshoot clears the shield and deals the excess to nearby
 * living entities, then cancels the attack. onLivingHurt runs at the lowest priority and cancels
 * any hit that still arrives while the shield reports active. onPlayerTick clears expired shields
 * and refills the pool once lastHurtTick is NO_HURT_TICKS old. Every path that changes the shield
 * calls StressShieldHelper.sendUpdatePacket.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.utils.StressShieldHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StressShieldEvents {

    /**
     * Minimum ticks since last hurt before recovery starts.
     */
    private static final long NO_HURT_TICKS = 100;

    /**
     * Shield recovery rate per tick: 0.01 = 1% of max shield per tick.
     */
    private static final float RECOVERY_RATE = 0.01f;

    /**
     * The checks run in a fixed order, so a hit inside the 5-tick guard is cancelled even if the
     * shield has also passed its expire tick.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }
        // An attack already cancelled by an earlier listener never drains the pool.
        if (event.isCanceled()) {
            return;
        }
        // Sources carrying either of these tags are not intercepted
        if (event.getSource().m_269533_(DamageTypeTags.f_268437_)
                || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        IStressShield shield = StressShieldHelper.getShield(player);
        if (shield == null || !shield.isActive()) {
            return;
        }

        long currentTick = player.m_9236_().m_46467_();

        // Hits within 5 ticks of the last absorbed hit are cancelled outright
        if (currentTick - shield.getLastHurtTick() < 5) {
            EvdeLioMod.LOGGER.info("DBG STRESS: onAttack SKIP {} tick={} cooldownGuard shield={}",
                player.m_6302_(), currentTick, shield.getShield());
            event.setCanceled(true);
            return;
        }

        // If shield has expired, clear it and let damage through
        if (currentTick > shield.getExpireTick()) {
            EvdeLioMod.LOGGER.info("DBG STRESS: onAttack EXPIRE {} tick={}",
                player.m_6302_(), currentTick);
            shield.clear();
            if (player instanceof ServerPlayer serverPlayer) {
                StressShieldHelper.sendUpdatePacket(serverPlayer);
            }
            return;
        }

        float damage = event.getAmount();
        float currentShield = shield.getShield();
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();

        // Equality counts as absorption: a 6 damage hit on a 6 point shield leaves 0 and cancels
        // the hit instead of breaking the shield.
        if (damage <= currentShield) {
            // Shield absorbs the entire hit
            shield.setShield(currentShield - damage);
            // Resetting lastHurtTick both arms the 5-tick guard and restarts the NO_HURT_TICKS
            // wait before onPlayerTick refills anything.
            shield.setLastHurtTick(currentTick);

            EvdeLioMod.LOGGER.info("DBG STRESS: onAttack ABSORB {} tick={} dmg={} shield={}->{} src={}",
                player.m_6302_(), currentTick, damage, currentShield, shield.getShield(),
                event.getSource().m_19385_());

            // Absorb feedback
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SHIELD_DEBRIS_IMPACT.get(), SoundSource.PLAYERS, 1f,
                player.m_217043_().m_188501_() * 0.2f + 0.9f);
            ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123797_, player);
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 8, 0.5, 0.5, 0.5, 0.1);
        } else {
            // Shield breaks; the overshoot is dealt to nearby entities instead of the player
            float overshoot = damage - currentShield;
            shield.clear();
            shield.setLastHurtTick(currentTick);

            EvdeLioMod.LOGGER.info("DBG STRESS: onAttack BREAK {} tick={} dmg={} shield={} overshoot={} src={}",
                player.m_6302_(), currentTick, damage, currentShield, overshoot,
                event.getSource().m_19385_());

            // Break feedback
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.WILDFIRE_SHIELD_BREAK.get(), SoundSource.PLAYERS, 1.2f, 1f);
            serverLevel.m_8767_(ParticleTypes.f_123812_,
                player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 20, 1.5, 1.5, 1.5, 0.3);

            // AoE damage around player on break
            float aoeDamage = Math.max(overshoot, 3.0f);
            AABB aabb = player.m_20191_().m_82400_(3.0);
            // The predicate skips the player and any entity whose m_7307_ returns true for the
            // player. Each remaining target takes aoeDamage from a source built with the player as
            // its argument.
            serverLevel.m_6443_(LivingEntity.class, aabb, e -> e != player && !e.m_7307_(player))
                .forEach(target -> {
                    target.m_6469_(serverLevel.m_269111_().m_269075_(player), aoeDamage);
                    target.m_147240_(1.5, target.m_20185_() - player.m_20185_(), target.m_20189_() - player.m_20189_());
                });
        }

        // Sync shield state to client
        if (player instanceof ServerPlayer serverPlayer) {
            StressShieldHelper.sendUpdatePacket(serverPlayer);
        }

        // Cancel the original damage — we handled it
        event.setCanceled(true);
        EvdeLioMod.LOGGER.info("DBG STRESS: onAttack CANCEL {} tick={}", player.m_6302_(), currentTick);
    }

    /**
     * Lowest priority lets other hurt listeners run first. This handler neither checks expiry nor
     * touches the pool, so a hit after the expire tick is still cancelled here until something
     * clears the shield.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (event.isCanceled()) {
            return;
        }
        if (event.getAmount() <= 0.0f) {
            return;
        }
        // Sources carrying either of these tags are not intercepted
        if (event.getSource().m_269533_(DamageTypeTags.f_268437_)
                || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        IStressShield shield = StressShieldHelper.getShield(player);
        if (shield == null || !shield.isActive()) {
            return;
        }

        // Fallback: damage that reached this point while the shield is still active
        long currentTick = player.m_9236_().m_46467_();
        EvdeLioMod.LOGGER.info("DBG STRESS: onHurt FALLBACK {} tick={} amount={} shield={} src={}",
            player.m_6302_(), currentTick, event.getAmount(),
            shield.getShield(), event.getSource().m_19385_());

        // Cancel this hit since our shield is supposed to be active
        event.setCanceled(true);
        event.setAmount(0.0f);
    }

    /**
     * Runs once per tick, in the END phase, and only for ServerPlayer instances.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer)) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.player;
        IStressShield shield = StressShieldHelper.getShield(player);
        if (shield == null || !shield.isActive()) {
            return;
        }

        long currentTick = player.m_9236_().m_46467_();

        // Check expiry
        if (currentTick > shield.getExpireTick()) {
            EvdeLioMod.LOGGER.info("DBG STRESS: recover EXPIRE {} tick={}",
                player.m_6302_(), currentTick);
            shield.clear();
            StressShieldHelper.sendUpdatePacket(player);
            return;
        }

        // Ambient aura particles every 10 ticks
        if (player.f_19797_ % 10 == 0) {
            ServerParticleUtil.addAuraParticles((ServerLevel) player.m_9236_(), ParticleTypes.f_123810_, player, 1.5F);
        }

        if (currentTick - shield.getLastHurtTick() < NO_HURT_TICKS) {
            return;
        }

        float current = shield.getShield();
        float max = shield.getMaxShield();
        // A full pool returns before any packet is sent, so per-tick packets go out only while the
        // pool is rising, plus once on expiry.
        if (current >= max) {
            return;
        }

        // Recover 1% of max shield per tick after being unhurt
        float recovery = max * RECOVERY_RATE;
        // Clamped to max: with max 20 and current 19.9, the 0.2 step gives 20, and the next tick
        // returns at the full check.
        shield.setShield(Math.min(current + recovery, max));

        EvdeLioMod.LOGGER.info("DBG STRESS: recover TICK {} tick={} lastHurt={} shield={}->{} max={} recovery={}",
            player.m_6302_(), currentTick, shield.getLastHurtTick(),
            current, shield.getShield(), max, recovery);

        // Recovery cue: play SHIELD_UP on the first tick recovery is allowed
        if (currentTick - shield.getLastHurtTick() == NO_HURT_TICKS) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SHIELD_UP.get(), SoundSource.PLAYERS, 1f, 1f);
        }

        // Sync to clients every tick during recovery
        StressShieldHelper.sendUpdatePacket(player);
    }
}
