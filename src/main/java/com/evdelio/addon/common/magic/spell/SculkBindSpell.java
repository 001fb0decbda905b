/*
 * Casts a targeted bind on the nearest valid mob within range, with the spell's own cooldown
 * handling on the player's focus. A missed cast only puts a shorter miss cooldown on the focus. A
 * hit drags an airborne target down to solid ground, dealing fall damage past three blocks, then
 * stores a lock position and end tick on it. It then spawns a spike entity tied to the target for
 * the lock time and surrounds it with hidden, emerging wardens angered at it. Two private helpers
 * do the vertical block scans for the landing spot and for each warden's spawn height.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.entity.SculkSpikeEntity;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class SculkBindSpell extends Spell {

    /**
     * Persistent-data keys on the bound target: the lock point's X, Y and Z are doubles, and the
     * end is a long game-time tick.
     */
    public static final String TAG_LOCK_X = "evdelio.sculk_lock_x";
    public static final String TAG_LOCK_Y = "evdelio.sculk_lock_y";
    public static final String TAG_LOCK_Z = "evdelio.sculk_lock_z";
    public static final String TAG_LOCK_END = "evdelio.sculk_lock_end";

    @Override
    public int defaultSoulCost() {
        return ModConfig.SCULK_BIND_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return 30;
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.SCULK_BIND_SUCCESS_COOLDOWN.get();
    }

    /**
     * Returning true hands cooldowns to SpellResult, which sets a miss or success cooldown
     * directly on the focus item.
     */
    @Override
    public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
        return true;
    }

    @Override
    public SpellStat defaultStats() {
        return new SpellStat(0, 0, ModConfig.SCULK_BIND_RANGE.get(), 0D, 0, 0F);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(
                ModEnchantments.POTENCY.get(),
                ModEnchantments.RANGE.get(),
                ModEnchantments.DURATION.get()
        );
    }

    /**
     * Server-side only, and once every five ticks of the caster's age, so the charging effect
     * stays sparse during the 30-tick cast.
     */
    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack staff) {
        if (worldIn instanceof ServerLevel serverLevel) {
            if (caster.f_19797_ % 5 == 0) {
                ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_235898_, caster);
            }
        }
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Read before anything else because the matching staff adds one extra warden later.
        boolean useStaffBonus = this.rightStaff(staff);

        // Range starts from the configured stat and gains one block per range enchantment level on
        // the focus.
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(caster)) {
            range += WandUtil.getRangeLevel(caster);
        }

        LivingEntity target = this.getTarget(caster, range);

        // With no target, no lock, spike or wardens are created; the miss cooldown scaled by the
        // caster's cooldown discount is the only lasting effect.
        if (target == null) {
            if (caster instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237115_("info.evdelio.sculk_bind_focus.no_target"), true);
            }
            if (caster instanceof Player player) {
                ItemStack focus = WandUtil.findFocus(caster);
                if (!focus.m_41619_()) {
                    int miss = (int) (ModConfig.SCULK_BIND_MISS_COOLDOWN.get() * ModAttributes.getCooldownDiscount(caster));
                    SEHelper.addCooldown(player, focus.m_41720_(), miss);
                }
            }
            return;
        }

        // Lock time in seconds: configured base, plus duration levels plus one when the focus is
        // enchanted. Example: base 5, duration II gives 5 + 2 + 1 = 8 seconds, that is 160 ticks.
        int lockSeconds = ModConfig.SCULK_BIND_LOCK_DURATION.get();
        if (WandUtil.enchantedFocus(caster)) {
            lockSeconds += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        int lockTicks = lockSeconds * 20;

        // Pull airborne targets down to the ground, applying fall damage beyond three blocks
        if (!target.m_20096_()) {
            // The scan starts at the target's own block and returns the first non-air block; null
            // means nothing before the world's minimum height, and then the target is left where
            // it is.
            BlockPos groundPos = findGroundBelow(worldIn, target.m_20183_());
            if (groundPos != null) {
                // Distance in whole blocks between the target's block and the ground block.
                // Example: target at Y 70, ground at Y 62 gives 8, so 8 − 3 = 5 damage, rounded
                // up.
                double fallDist = target.m_20183_().m_123342_() - groundPos.m_123342_();
                if (fallDist > 3.0D) {
                    float fallDamage = (float) Math.max(0, fallDist - 3.0D);
                    target.m_6469_(worldIn.m_269111_().m_268989_(), Mth.m_14167_(fallDamage));
                }

                // Places the target centred on top of the found ground block. This happens even
                // when the drop is three blocks or less and no damage was dealt.
                target.m_6021_(groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1.0, groundPos.m_123343_() + 0.5);
            }
        }

        // Read after the pull so the lock records the landing spot, centred on X and Z but using
        // the block's integer Y.
        BlockPos lockPos = target.m_20183_();
        CompoundTag data = target.getPersistentData();
        data.m_128347_(TAG_LOCK_X, lockPos.m_123341_() + 0.5);
        data.m_128347_(TAG_LOCK_Y, lockPos.m_123342_());
        data.m_128347_(TAG_LOCK_Z, lockPos.m_123343_() + 0.5);
        // The end tick is absolute game time, so the lock expires at a fixed tick no matter how
        // often it is checked.
        data.m_128356_(TAG_LOCK_END, worldIn.m_46467_() + lockTicks);

        // A 100-tick effect with its icon shown but no particles, independent of the lock length.
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, true));

        BlockPos spikePos = target.m_20183_();
        SculkSpikeEntity spike = new SculkSpikeEntity(ModEntities.SCULK_SPIKE.get(), worldIn);
        spike.m_6034_(spikePos.m_123341_() + 0.5, spikePos.m_123342_(), spikePos.m_123343_() + 0.5);
        spike.setBindTarget(target);
        // The spike lives exactly as long as the lock, in ticks.
        spike.setLifeSpan(lockTicks);
        worldIn.m_7967_(spike);

        worldIn.m_8767_(ParticleTypes.f_235902_, spikePos.m_123341_() + 0.5, spikePos.m_123342_() + 1.5, spikePos.m_123343_() + 0.5, 1, 0, 0, 0, 0);

        // Warden count: configured base plus potency levels, plus one for the matching staff.
        // Example: base 1, potency II, right staff gives 4.
        int wardenCount = ModConfig.SCULK_BIND_WARDEN_COUNT.get();
        if (WandUtil.enchantedFocus(caster)) {
            wardenCount += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
        }
        if (useStaffBonus) {
            wardenCount += 1;
        }

        worldIn.m_5594_(null, spikePos, SoundEvents.f_215750_, SoundSource.HOSTILE, 3f, 1.0f);

        worldIn.m_142346_(target, GameEvent.f_223701_, target.m_20183_());

        // Each warden is placed at a random angle on a 4-block circle around the target, so
        // wardens may land on the same spot.
        for (int i = 0; i < wardenCount; i++) {
            Warden warden = new Warden(EntityType.f_217015_, worldIn);
            double angle = worldIn.f_46441_.m_188500_() * Math.PI * 2.0D;
            double dist = 4.0D;
            double spawnX = target.m_20185_() + Math.cos(angle) * dist;
            double spawnZ = target.m_20189_() + Math.sin(angle) * dist;

            // The height search starts at the target's block Y, after any pull to the ground.
            double spawnY = findSolidGround(worldIn, Mth.m_14107_(spawnX), Mth.m_14107_(spawnZ), target.m_20183_().m_123342_());

            warden.m_6034_(spawnX, spawnY, spawnZ);
            warden.m_21530_();
            // Timed brain memories so the warden plays its emerging phase before engaging
            warden.m_6274_().m_21882_(MemoryModuleType.f_217770_, Unit.INSTANCE, 1200L);
            warden.m_6274_().m_21882_(MemoryModuleType.f_217786_, Unit.INSTANCE, 100L);
            // Anger of 100 makes the target the warden's focus once the emerging phase ends.
            warden.m_219387_(target, 100, false);
            warden.m_20124_(Pose.EMERGING);
            // The warden starts invisible; visible_at, 15 ticks later, and the two UUIDs are kept
            // in its persistent data under these keys.
            warden.m_6842_(true);
            warden.getPersistentData().m_128356_("evdelio.visible_at", worldIn.m_46467_() + 15);
            warden.getPersistentData().m_128362_("evdelio.bind_caster", caster.m_20148_());
            warden.getPersistentData().m_128362_("evdelio.bind_target", target.m_20148_());

            worldIn.m_7967_(warden);
            // The target can already be dead, for example from the pull's fall damage. Then each
            // warden is angered at the caster instead and loses both bind UUIDs.
            if (!target.m_6084_()){
                warden.m_219387_(caster, 100, false);
                warden.getPersistentData().m_128473_("evdelio.bind_caster");
                warden.getPersistentData().m_128473_("evdelio.bind_target");
            }

            ServerParticleUtil.addParticlesAroundMiddleSelf(worldIn, ParticleTypes.f_235898_, warden);
        }

        this.playSound(worldIn, caster, SoundEvents.f_215740_);

        if (caster instanceof Player player) {
            ItemStack focus = WandUtil.findFocus(caster);
            if (!focus.m_41619_()) {
                // The success cooldown is the configured value times the cooldown discount,
                // truncated to an int.
                int cooldown = (int) (ModConfig.SCULK_BIND_SUCCESS_COOLDOWN.get() * ModAttributes.getCooldownDiscount(caster));
                SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
            }
        }
    }

    /**
     * Steps down one block at a time from pos and stops above the minimum build height. It returns
     * an immutable copy because the mutable position keeps changing.
     */
    private BlockPos findGroundBelow(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos mutable = pos.m_122032_();
        while (mutable.m_123342_() > level.m_141937_()) {
            if (!level.m_8055_(mutable).m_60795_()) {
                return mutable.m_7949_();
            }
            mutable.m_122184_(0, -1, 0);
        }
        return null;
    }

    // Searches upward for a free block standing on solid ground, then downward for the first solid block
    private double findSolidGround(ServerLevel level, int x, int z, int referenceY) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos(x, referenceY, z);

        while (m.m_123342_() < level.m_151558_() - 1) {
            BlockPos below = m.m_7495_();
            if (level.m_8055_(below).m_280296_() && !level.m_8055_(m).m_280296_()) {
                return m.m_123342_();
            }
            m.m_122184_(0, 1, 0);
        }

        // Reached only when the upward pass hit one below the build limit. It then returns one
        // above the first solid block under referenceY, or referenceY itself if none exists.
        m.m_122178_(x, referenceY - 1, z);
        while (m.m_123342_() > level.m_141937_()) {
            if (level.m_8055_(m).m_280296_()) {
                return m.m_123342_() + 1;
            }
            m.m_122184_(0, -1, 0);
        }
        return referenceY;
    }
}
