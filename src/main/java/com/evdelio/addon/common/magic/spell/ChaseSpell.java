/*
 * Marks a target for a timed chase window. SpellResult picks a target, puts an effect on it and
 * puts VOID_MARK on the caster. It then records the target UUID, uses left, window length and end
 * tick in the caster's persistent data under VoidMarkEffect's keys. Range, uses and window grow
 * with focus enchantments, and a new cast overwrites all four keys. The spell sets its own
 * cooldown on the focus item.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.magic.effect.VoidMarkEffect;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModEffects;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class ChaseSpell extends Spell {
   @Nullable
   public LivingEntity getTarget(LivingEntity caster, int range) {
      if (caster instanceof Mob mob) {
         return mob.m_5448_();
      } else {
         Vec3 srcVec = caster.m_20299_(1.0F);
         Vec3 lookVec = caster.m_20252_(1.0F);
         Vec3 destVec = srcVec.m_82520_(lookVec.f_82479_ * range, lookVec.f_82480_ * range, lookVec.f_82481_ * range);
         // The search box is the caster's box swept along the look vector and padded by 3 on each
         // axis, so entities slightly off the line can still be hit.
         AABB aabb = caster.m_20191_().m_82369_(lookVec.m_82490_(range)).m_82377_(3.0, 3.0, 3.0);
         EntityHitResult hitResult = ProjectileUtil.m_37304_(caster.m_9236_(), caster, srcVec, destVec, aabb, (entity) ->
            entity instanceof LivingEntity && !entity.m_5833_() && entity.m_6087_() || entity instanceof PartEntity);
         return hitResult != null ? MobUtil.getLivingTarget(hitResult.m_82443_()) : null;
      }
   }

   public int defaultSoulCost() {
      return ModConfig.CHASE_COST.get();
   }

   public int defaultCastDuration() {
      return 20;
   }

   public int defaultSpellCooldown() {
      return ModConfig.CHASE_COOLDOWN.get();
   }

   /**
    * Always true because SpellResult adds the cooldown itself, and only after a target was found.
    */
   public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
      return true;
   }

   public SpellStat defaultStats() {
      return new SpellStat(0, 0, ModConfig.CHASE_RANGE.get(), 0.0, 0, 0.0F);
   }

   public SpellType getSpellType() {
      return SpellType.VOID;
   }

   public List<Enchantment> acceptedEnchantments() {
      return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get(), ModEnchantments.RANGE.get());
   }

   public void useParticle(Level worldIn, LivingEntity casterIn, ItemStack stack) {
      if (worldIn instanceof ServerLevel serverLevel && casterIn.f_19797_ % 5 == 0) {
         ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, casterIn);
      }

   }

   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      // Range gains 4 per RANGE level on an enchanted focus; e.g. a base of 16 with level 2 gives
      // 24.
      int range = spellStat.getRange();
      if (WandUtil.enchantedFocus(caster)) {
         range += WandUtil.getRangeLevel(caster) * 4;
      }

      LivingEntity target = this.getTarget(caster, range);
      // With no target the cast ends before any effect, data write, cooldown or sound.
      if (target == null) {
         return;
      }

      int uses = ModConfig.CHASE_MAX_USES.get();
      if (WandUtil.enchantedFocus(caster)) {
         uses += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
      }

      int windowSec = ModConfig.CHASE_WINDOW_SECONDS.get();
      if (WandUtil.enchantedFocus(caster)) {
         windowSec += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) * 5;
      }

      // At 20 ticks per second, the target's effect runs 100 ticks past the caster's window. E.g.
      // 10 window seconds plus DURATION level 2 gives 20 seconds, so 500 ticks here and 400 for
      // the mark.
      target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, windowSec * 20 + 100, 0, false, false, true));

      int effectDuration = windowSec * 20;
      caster.m_7292_(new MobEffectInstance(ModEffects.VOID_MARK.get(), effectDuration, 0, false, true, true));

      CompoundTag data = caster.getPersistentData();
      data.m_128362_(VoidMarkEffect.TAG_TARGET, target.m_20148_());
      data.m_128405_(VoidMarkEffect.TAG_REMAINING, uses);
      data.m_128405_(VoidMarkEffect.TAG_WINDOW_DURATION, effectDuration);
      // Stored as a long: the current m_46467_ value plus the window length, giving an absolute
      // end tick beside the relative duration.
      data.m_128356_(VoidMarkEffect.TAG_WINDOW_END, worldIn.m_46467_() + effectDuration);

      if (caster instanceof Player player) {
         ItemStack focusStack = WandUtil.findFocus(caster);
         if (!focusStack.m_41619_()) {
            // The configured cooldown is scaled by the caster's discount attribute and cast to
            // int, dropping fractions. It is applied only for Player casters holding a non-empty
            // focus.
            int cooldown = (int)(this.defaultSpellCooldown() * ModAttributes.getCooldownDiscount(caster));
            SEHelper.addCooldown(player, focusStack.m_41720_(), cooldown);
         }
      }

      this.playSound(worldIn, caster, SoundEvents.f_11852_);
   }
}
