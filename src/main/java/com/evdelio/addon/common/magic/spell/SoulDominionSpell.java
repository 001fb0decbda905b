/*
 * Activates a timed, ranged soul dominion for a player over living servants whose true owner is
 * that player, storing the state in the player's dominion capability. SpellResult gathers servant
 * UUIDs in a box around the player and returns early if there are none. Otherwise it fills expiry
 * tick, servant list, range and duration, syncs them to the client, sets the focus cooldown and
 * deducts souls. Non-player casters and players with an already active dominion get no effect.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.capabilities.ISoulDominion;
import com.evdelio.addon.common.utils.SoulDominionHelper;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class SoulDominionSpell extends Spell {

    @Override
    public int defaultSoulCost() {
        return ModConfig.SOUL_DOMINION_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return 20;
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.SOUL_DOMINION_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    @Override
    public SpellStat defaultStats() {
        return new SpellStat(0, 0, 0, 0D, 0, 0F);
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack staff) {
        if (worldIn instanceof ServerLevel serverLevel && caster.f_19797_ % 3 == 0) {
            ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123746_, caster, 1.5f);
            serverLevel.m_8767_(ParticleTypes.f_123745_, caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(), 2, 0.5, 0.5, 0.5, 0.02);
        }
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11862_;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (caster instanceof Player player) {
            ISoulDominion dom = SoulDominionHelper.getDominion(player);
            // A player without the dominion capability is silently skipped: no cooldown, message
            // or soul change.
            if (dom == null) return;

            // Casting while active does nothing, so the running expiry and servant list are not
            // reset.
            if (dom.isActive()) return;

            int durationSec = ModConfig.SOUL_DOMINION_BASE_DURATION.get();
            int range = ModConfig.SOUL_DOMINION_BASE_RANGE.get();

            // Each duration level adds 10 seconds and each range level 10 blocks. Example: base 30
            // s with duration II gives 50 s, or 1000 ticks.
            if (WandUtil.enchantedFocus(caster)) {
                durationSec += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) * 10;
                range += WandUtil.getLevels(ModEnchantments.RANGE.get(), caster) * 10;
            }
            // Range is capped at 512 before the entity search, which bounds the box being scanned.
            if (range > 512) range = 512;

            List<UUID> servants = new ArrayList<>();
            // Inflating the player's bounding box by range makes the search a box, not a sphere.
            // The owner check compares the owner with this player object itself.
            List<LivingEntity> entities = worldIn.m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(range),
                    e -> e != player && e.m_6084_() && e instanceof IOwned owned && owned.getTrueOwner() == player);

            for (LivingEntity e : entities) {
                servants.add(e.m_20148_());
            }

            // With no servants found, nothing is stored and no cooldown or soul cost is applied.
            if (servants.isEmpty()) {
                player.m_5661_(Component.m_237115_("info.evdelio.soul_dominion.no_servants").m_130940_(ChatFormatting.RED), true);
                return;
            }

            // Expiry is absolute game time: now plus seconds × 20, computed as a long.
            dom.setActive(true);
            dom.setExpireTick(worldIn.m_46467_() + durationSec * 20L);
            dom.setLinkedServants(servants);
            dom.setRange(range);
            dom.setDuration(durationSec);

            // Only server players get the sync packet that tells their client about the new
            // dominion state.
            if (player instanceof ServerPlayer sp) {
                SoulDominionHelper.sendSyncPacket(sp);
            }

            // The cooldown is the configured value scaled by the player's cooldown discount; it is
            // applied only if a focus is found.
            int cooldown = (int) (ModConfig.SOUL_DOMINION_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player));
            ItemStack focus = WandUtil.findFocus(player);
            if (!focus.m_41619_()) {
                SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
            }

            // Creative players pay nothing, and a configured cost of zero or less also skips the
            // deduction.
            if (!player.m_7500_()) {
                int cost = ModConfig.SOUL_DOMINION_COST.get();
                if (cost > 0) SEHelper.decreaseSouls(player, cost);
            }

            this.playSound(worldIn, caster, CastingSound());
        }
    }
}
