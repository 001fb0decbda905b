/*
 * Summons one CrazedIllagerServant beside the caster, with potency and lifetime scaled by focus
 * enchantments. conditionsMet caps players at summonLimit living servants they own before the base
 * checks run. SpellResult then builds, positions, buffs and adds the servant through SummonSpell
 * helpers. Casting while shifting skips the summon but still runs commonResult and plays the
 * sound.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import com.evdelio.addon.init.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class CrazedSummonSpell extends SummonSpell {
   public int defaultSoulCost() {
      return 20;
   }

   public int defaultCastDuration() {
      return 20;
   }

   public int defaultSpellCooldown() {
      return 40;
   }

   public SpellType getSpellType() {
      return SpellType.ILL;
   }

   public SpellStat defaultStats() {
      return new SpellStat(0, 5, 0, 0.0, 0, 0.0F);
   }

   public List<Enchantment> acceptedEnchantments() {
      List<Enchantment> list = new ArrayList<>();
      list.add(ModEnchantments.POTENCY.get());
      list.add(ModEnchantments.DURATION.get());
      return list;
   }

   public int SummonDownDuration() {
      return 100;
   }

   public int summonLimit() {
      return 16;
   }

   @Override
   public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
      if (caster instanceof Player player) {
         int count = 0;
         for (Entity entity : worldIn.m_8583_()) {
            // Ownership is compared by reference, so the servant's true owner must be this same
            // caster object; dead servants do not count.
            if (entity instanceof CrazedIllagerServant servant && servant.getTrueOwner() == caster && servant.m_6084_()) {
               count++;
            }
         }
         // With the limit of 16, 16 living servants already block the cast. The message goes to
         // the player and the base checks are not reached.
         if (count >= summonLimit()) {
            player.m_5661_(
                  Component.m_237115_("info.evdelio.crazed_summon.limit"), true);
            return false;
         }
      }
      return super.conditionsMet(worldIn, caster);
   }

   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack stack, SpellStat spellStats) {
      this.commonResult(worldIn, caster);
      int potency = spellStats.getPotency();
      int duration = spellStats.getDuration();
      if (WandUtil.enchantedFocus(caster)) {
         potency += WandUtil.getPotencyLevel(caster);
         // Duration gains the DURATION level plus one, so level 0 on an enchanted focus still adds
         // 1 and level 2 adds 3.
         duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
      }

      if (!this.isShifting(caster)) {
         CrazedIllagerServant servant = new CrazedIllagerServant(ModEntities.CRAZED_ILLAGER_SERVANT.get(), worldIn);
         servant.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
         servant.setTrueOwner(caster);

         // The servant first sits at the caster's position with its owner set.
         // BlockFinder.SummonRadius then picks a spot from the caster's block, and
         // moveDownToGround drops the servant onto the surface.
         BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), servant, worldIn);
         servant.m_20035_(blockPos, 0.0F, 0.0F);
         MobUtil.moveDownToGround(servant);
         // Lifetime is the level's summon lifespan times duration, so each extra duration point
         // adds one full lifespan.
         servant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
         servant.m_21530_();
         servant.m_6518_(worldIn, caster.m_9236_().m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
         this.buffSummon(caster, servant, potency);
         this.SummonSap(caster, servant);
         this.setTarget(caster, servant);
         // uponSummon runs only if the level accepted the servant; SummonDown and the advancement
         // below run either way.
         if (worldIn.m_7967_(servant)) {
            this.uponSummon(worldIn, caster, stack, servant);
         }

         this.SummonDown(caster);
         this.summonAdvancement(caster, servant);
      }
      this.playSound(worldIn, caster, this.CastingSound());
   }

   public SoundEvent CastingSound() {
      return SoundEvents.f_11862_;
   }
}
