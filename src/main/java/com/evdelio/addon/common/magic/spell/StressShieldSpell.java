/*
 * Turns a measured stress value into a timed shield held on the player's IStressShield capability.
 * readStress picks the source: the aggregated capacity from EvdeLioMod.STRESS_LINK when the player
 * has an ark there, otherwise the network capacity of the StressReaderBlockEntity a
 * StressShieldFocus is bound to. SpellResult divides that by a config divisor and scales it by
 * staff and potency, then sets the shield, its maximum, its expiry and its last-hurt tick. It then
 * sends an update to a server player, sets the focus cooldown, caches the value on a
 * StressShieldFocus and charges souls.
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
import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.item.StressShieldFocus;
import com.evdelio.addon.common.utils.StressShieldHelper;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class StressShieldSpell extends Spell {
   public int defaultSoulCost() {
      return ModConfig.STRESS_SHIELD_COST.get();
   }

   public int defaultCastDuration() {
      return 20;
   }

   public int defaultSpellCooldown() {
      return ModConfig.STRESS_SHIELD_COOLDOWN.get();
   }

   public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
      return true;
   }

   public SpellStat defaultStats() {
      return new SpellStat(0, 0, 0, 0.0, 0, 0.0F);
   }

   @Override
   public SpellType getSpellType() {
      return SpellType.VOID;
   }

   /**
    * POTENCY and DURATION are read back in SpellResult through WandUtil.getLevels; a fresh list is
    * built on each call.
    */
   public List<Enchantment> acceptedEnchantments() {
      List<Enchantment> list = new ArrayList<>();
      list.add(ModEnchantments.POTENCY.get());
      list.add(ModEnchantments.DURATION.get());
      return list;
   }

   public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
      // Particles are emitted only on the server and only when the caster's counter is a multiple
      // of 3, thinning the effect during the cast.
      if (worldIn instanceof ServerLevel server && caster.f_19797_ % 3 == 0) {
         ServerParticleUtil.addParticlesAroundMiddleSelf(server, ParticleTypes.f_123808_, caster);
         ServerParticleUtil.addAuraParticles(server, ParticleTypes.f_123810_, caster, 1.2F);
         server.m_8767_(ParticleTypes.f_123745_, caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(), 2, 0.5, 0.5, 0.5, 0.02);
      }
   }

   public SoundEvent CastingSound() {
      return SoundEvents.f_11862_;
   }

   @Override
   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      if (!(caster instanceof Player player)) {
         return;
      }

      IStressShield shield = StressShieldHelper.getShield(player);
      // With no capability the cast ends silently, with no message, cost or cooldown.
      if (shield == null) {
         return;
      }
      float stress = this.readStress(player, worldIn);
      // Zero stress, which readStress returns for any failed lookup, ends the cast with a red
      // message and no cost.
      if (stress <= 0.0F) {
         player.m_5661_(Component.m_237115_("info.evdelio.stress_shield.no_stress").m_130940_(ChatFormatting.RED), true);
         return;
      }

      float divisor = ModConfig.STRESS_SHIELD_DIVISOR.get();
      // Example: stress 1000 with a divisor of 100 gives 10; the right staff makes it 12; potency
      // level 2 multiplies by 1.2 for 14.4.
      float shieldValue = stress / divisor;
      if (this.rightStaff(staff)) {
         shieldValue *= 1.2F;
      }
      int potencyLevel = WandUtil.getLevels(ModEnchantments.POTENCY.get(), player);
      shieldValue *= 1.0F + potencyLevel * 0.1F;

      int durationLevel = WandUtil.getLevels(ModEnchantments.DURATION.get(), player);
      // Each duration level adds 60 seconds. Example: a base of 30 with level 2 gives 150 seconds,
      // which the expiry line turns into 3000 ticks.
      int durationSec = ModConfig.STRESS_SHIELD_BASE_DURATION.get() + durationLevel * 60;

      // Shield and maximum are both overwritten, so a recast replaces an existing shield instead
      // of adding to it.
      shield.setShield(shieldValue);
      shield.setMaxShield(shieldValue);
      // The 20L keeps the product in long arithmetic before it is added to the game time.
      shield.setExpireTick(worldIn.m_46467_() + durationSec * 20L);
      shield.setLastHurtTick(worldIn.m_46467_());

      // Only ServerPlayer instances are sent the update packet.
      if (player instanceof ServerPlayer sp) {
         StressShieldHelper.sendUpdatePacket(sp);
      }

      // The cooldown is computed even when no focus is found, but it is applied only to a focus
      // item.
      int cooldown = (int)(ModConfig.STRESS_SHIELD_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player));
      ItemStack focus = WandUtil.findFocus(player);
      if (!focus.m_41619_()) {
         SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
      }

      // Only a StressShieldFocus keeps the cached shield value; other focus items just get the
      // cooldown.
      if (!focus.m_41619_() && focus.m_41720_() instanceof StressShieldFocus) {
         StressShieldFocus.updateShieldCache(focus, shieldValue);
      }

      if (!player.m_7500_()) {
         int cost = ModConfig.STRESS_SHIELD_COST.get();
         // Config costs of zero or less skip the soul call entirely.
         if (cost > 0) {
            SEHelper.decreaseSouls(player, cost);
         }
      }

      this.playSound(worldIn, caster, this.CastingSound());
   }

   private float readStress(Player player, ServerLevel worldIn) {
      // A linked ark takes precedence; the bound focus is not consulted in that case.
      if (EvdeLioMod.STRESS_LINK.hasArk(player.m_20148_())) {
         return EvdeLioMod.STRESS_LINK.getAggregatedCapacity(player.m_20148_());
      }
      ItemStack focus = WandUtil.findFocus(player);
      if (!focus.m_41619_() && focus.m_41720_() instanceof StressShieldFocus) {
         // An unbound focus yields 0, which SpellResult reports as having no stress.
         if (!StressShieldFocus.isBound(focus)) {
            return 0.0F;
         } else {
            BlockPos boundPos = StressShieldFocus.getBoundPos(focus);
            String boundDim = StressShieldFocus.getBoundDimension(focus);
            if (boundPos != null && boundDim != null) {
               // The stored dimension string is turned back into a level key to find the bound
               // reader's level.
               ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(boundDim));
               ServerLevel stressLevel = player.m_20194_().m_129880_(dimKey);
               // A missing level or a failing position check yields 0.
               if (stressLevel != null && stressLevel.m_46749_(boundPos)) {
                  // Any other block entity, or none at all, at the bound position also yields 0.
                  if (stressLevel.m_7702_(boundPos) instanceof StressReaderBlockEntity reader) {
                     return reader.getNetworkCapacity();
                  }
                  return 0.0F;
               } else {
                  return 0.0F;
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }
}
