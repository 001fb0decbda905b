/*
 * Fires a row of CrushingWheelEntity projectiles whose damage comes from a stress capacity. The
 * capacity is read from the player's STRESS_LINK ark or from the StressReaderBlockEntity the
 * CrushingWheelFocus is bound to. SpellResult checks caster and focus, resolves capacity, turns it
 * into damage, caches it on the focus and spawns the wheels side by side. It then applies its own
 * cooldown and soul cost. Any early return skips wheels, cooldown, cost and sound.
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
import com.evdelio.addon.common.entity.CrushingWheelEntity;
import com.evdelio.addon.common.item.CrushingWheelFocus;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrushingWheelSpell extends Spell {
   public int defaultSoulCost() {
      return ModConfig.CRUSHING_WHEEL_FOCUS_COST.get();
   }

   public int defaultCastDuration() {
      return 20;
   }

   public int defaultSpellCooldown() {
      return ModConfig.CRUSHING_WHEEL_FOCUS_COOLDOWN.get();
   }

   /**
    * True because SpellResult puts the cooldown on the focus item itself.
    */
   public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
      return true;
   }

   public SpellStat defaultStats() {
      return new SpellStat(0, 0, 0, 0.0, 0, 0.0F);
   }

   public SpellType getSpellType() {
      return SpellType.VOID;
   }

   public List<Enchantment> acceptedEnchantments() {
      List<Enchantment> list = new ArrayList<>();
      list.add(ModEnchantments.POTENCY.get());
      return list;
   }

   public void useParticle(Level worldIn, LivingEntity casterIn, ItemStack stack) {
      if (worldIn instanceof ServerLevel serverLevel && casterIn.f_19797_ % 5 == 0) {
         ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123808_, casterIn);
      }

   }

   public SoundEvent CastingSound() {
      return SoundEvents.f_11862_;
   }

   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      if (!(caster instanceof Player player)) {
         return;
      }

      // Check focus requirement
      ItemStack focusStack = WandUtil.findFocus(caster);
      // Only players holding a CrushingWheelFocus can cast; anything else returns without a
      // message.
      if (!(focusStack.m_41720_() instanceof CrushingWheelFocus)) {
         return;
      }

      boolean useStaffBonus = this.rightStaff(staff);
      UUID playerUUID = player.m_20148_();

      int capacity;
      // An ark linked to the player takes precedence over the focus binding; its aggregated
      // capacity is cast to int, dropping any fraction.
      if (EvdeLioMod.STRESS_LINK.hasArk(playerUUID)) {
         capacity = (int) EvdeLioMod.STRESS_LINK.getAggregatedCapacity(playerUUID);
      } else {
         if (!CrushingWheelFocus.isBound(focusStack)) {
            player.m_5661_(
                    Component.m_237115_("info.evdelio.crushing_wheel_focus.not_bound")
                            .m_130940_(ChatFormatting.RED), true);
            return;
         }
         BlockPos boundPos = CrushingWheelFocus.getBoundPos(focusStack);
         String boundDim = CrushingWheelFocus.getBoundDimension(focusStack);
         // A bound focus lacking either position or dimension ends the cast without a message.
         if (boundPos == null || boundDim == null) return;

         ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                 Registries.f_256858_, ResourceLocation.m_135820_(boundDim));
         ServerLevel stressLevel = player.m_20194_().m_129880_(dimKey);
         if (stressLevel == null) return;

         // If the bound position fails m_46749_ or holds no StressReaderBlockEntity, the binding
         // is cleared, so the next cast reports not_bound instead.
         if (!stressLevel.m_46749_(boundPos)
                 || !(stressLevel.m_7702_(boundPos) instanceof StressReaderBlockEntity reader)) {
            player.m_5661_(
                    Component.m_237115_("info.evdelio.crushing_wheel_focus.reader_lost")
                            .m_130940_(ChatFormatting.RED), true);
            CrushingWheelFocus.clearBinding(focusStack);
            return;
         }
         capacity = (int) reader.getNetworkCapacity();
      }

      // Calculate base damage
      int divisor = ModConfig.STRESS_DAMAGE_DIVISOR.get();
      // The divisor must be non-zero. E.g. capacity 2048 and divisor 256 give 8; capacity 100
      // gives 0, which is raised to the floor of 1.
      int damage = Math.max(1, capacity / divisor);

      // Staff bonus: 1.5x damage
      if (useStaffBonus) {
         // Truncated after scaling: 8 becomes 12, while 1 stays 1.
         damage = (int) (damage * 1.5);
      }

      // Cache damage on focus
      CrushingWheelFocus.updateDamageCache(focusStack, damage);

      double maxDistance = ModConfig.CRUSHING_WHEEL_BASE_DISTANCE.get();

      Vec3 lookVec = caster.m_20154_().m_82541_();
      // Swapping x and z with a sign change gives a horizontal vector at right angles to the look
      // direction, used to spread the wheels sideways.
      Vec3 perpVec = new Vec3(-lookVec.f_82481_, 0, lookVec.f_82479_).m_82541_();

      // Spawn wheels perpendicular to look direction
      // One wheel plus one per potency level, at most 9
      int potencyLevel = WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
      // Potency is read whether or not the focus is enchanted; e.g. level 2 gives 3 wheels, and
      // level 8 or more gives 9.
      int wheelCount = Math.min(9, 1 + potencyLevel);
      double spacing = 1.5;
      // Centres the row: 3 wheels give offsets -1.5, 0 and 1.5 along perpVec.
      double startOffset = -(wheelCount - 1) * spacing / 2.0;

      for (int i = 0; i < wheelCount; i++) {
         Vec3 offset = perpVec.m_82490_(startOffset + i * spacing);
         // Each wheel starts two blocks ahead of m_146892_ along lookVec, shifted sideways by its
         // offset.
         Vec3 spawnPos = caster.m_146892_().m_82549_(lookVec.m_82490_(2.0)).m_82549_(offset);

         CrushingWheelEntity wheel = new CrushingWheelEntity(
                 ModEntities.CRUSHING_WHEEL.get(),
                 worldIn
         );
         wheel.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
         wheel.setOwnerUUID(caster.m_20148_());
         wheel.setDamage(damage);
         wheel.setMaxDistance(maxDistance);
         wheel.setDirection(lookVec);
         // Rotation is 90 minus the caster's m_146908_ value, passed through Mth.m_14177_. All
         // wheels share the same direction, damage and distance.
         wheel.m_146922_(Mth.m_14177_(90.0f - caster.m_146908_()));

         worldIn.m_7967_(wheel);
      }

      // Apply cooldown
      int cooldown = (int)(ModConfig.CRUSHING_WHEEL_FOCUS_COOLDOWN.get()
              * ModAttributes.getCooldownDiscount(player));
      if (!focusStack.m_41619_()) {
         SEHelper.addCooldown(player, focusStack.m_41720_(), cooldown);
      }

      // No cost in creative mode
      if (!player.m_7500_() && ModConfig.CRUSHING_WHEEL_FOCUS_COST.get() > 0) {
         SEHelper.decreaseSouls(player, ModConfig.CRUSHING_WHEEL_FOCUS_COST.get());
      }

      this.playSound(worldIn, caster, this.CastingSound());
   }
}
