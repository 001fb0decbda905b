/*
 * Opens a one-way rift into the dimension RiftUtil pairs with the current one. It lands at the
 * mapped coordinates with only Y raised to the minimum build height, and does no lava or ground
 * search. Before teleporting, SpellResult stores the departure dimension, the coordinates and a
 * return time in the player's persistent data under the TAG_ keys. While the return-time key
 * exists, further casts are refused. A matching staff cuts the cooldown to a fifth but leaves the
 * soul cost unchanged.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.events.ArcaTeleporter;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.utils.RiftUtil;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

public class UnstableRiftSpell extends Spell {
   /**
    * Public keys into the player's persistent data, so other classes can read the stored origin
    * and return time.
    */
   public static final String TAG_ORIGIN_DIM = "evdelio.origin_dim";
   public static final String TAG_ORIGIN_X = "evdelio.origin_x";
   public static final String TAG_ORIGIN_Y = "evdelio.origin_y";
   public static final String TAG_ORIGIN_Z = "evdelio.origin_z";
   public static final String TAG_RETURN_TIME = "evdelio.return_time";

   public int defaultSoulCost() {
      return ModConfig.UNSTABLE_RIFT_COST.get();
   }

   public int defaultCastDuration() {
      return 10;
   }

   public int defaultSpellCooldown() {
      return ModConfig.UNSTABLE_RIFT_COOLDOWN.get();
   }

   public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
      return true;
   }

   @Override
   public SpellType getSpellType() {
      return SpellType.VOID;
   }

   public SoundEvent CastingSound() {
      return SoundEvents.f_11852_;
   }

   public SpellStat defaultStats() {
      return new SpellStat(0, 0, 0, 0.0, 0, 0.0F);
   }

   public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
   }

   @Override
   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      // Only server players can hold the persistent data and be moved by changeDimension below.
      if (!(caster instanceof ServerPlayer player)) {
         return;
      }

      boolean useStaffBonus = this.rightStaff(staff);

      ResourceKey<Level> currentDim = player.m_9236_().m_46472_();

      if (!RiftUtil.isRiftable(currentDim)) {
         player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.invalid_dim"), true);
         return;
      }

      CompoundTag data = player.getPersistentData();
      // This literal must stay equal to TAG_RETURN_TIME, which is the key written below; otherwise
      // an open rift would go undetected.
      if (data.m_128441_("evdelio.return_time")) {
         player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.rift_open"), true);
         return;
      }

      ResourceKey<Level> targetDim = RiftUtil.getPartner(currentDim);
      // Silent returns here and below happen before any data is written, so a failed cast leaves
      // no return tag.
      if (targetDim == null) {
         return;
      }

      Vec3 currentPos = player.m_20182_();
      Vec3 targetPos = RiftUtil.mapCoordinates(currentPos, currentDim, targetDim);

      ServerLevel targetLevel = player.m_20194_().m_129880_(targetDim);
      if (targetLevel == null) {
         return;
      }

      // Check world border of the target dimension
      WorldBorder border = targetLevel.m_6857_();
      // A blocked border leaves no return tag or cost, so the player can cast again at once.
      if (!border.m_61937_(BlockPos.m_274446_(targetPos))) {
         player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.border_blocked"), true);
         return;
      }

      double y = targetPos.f_82480_;
      // Example: a mapped Y of -100 with a minimum build height of -64 lands at -63.
      if (y < targetLevel.m_141937_()) {
         y = targetLevel.m_141937_() + 1;
      }
      // Unstable rift — no safe landing check, just land above the minimum build height.
      Vec3 landingPos = new Vec3(targetPos.f_82479_, y, targetPos.f_82481_);

      // Store return destination and return time
      data.m_128359_(TAG_ORIGIN_DIM, currentDim.m_135782_().toString());
      // The stored origin is the position before the teleport, in the caster's original dimension.
      data.m_128347_(TAG_ORIGIN_X, currentPos.f_82479_);
      data.m_128347_(TAG_ORIGIN_Y, currentPos.f_82480_);
      data.m_128347_(TAG_ORIGIN_Z, currentPos.f_82481_);
      // Example: a game time of 1000 with a delay of 600 stores 1600, in the same units as the
      // level's time counter.
      data.m_128356_(TAG_RETURN_TIME, worldIn.m_46467_() + ModConfig.UNSTABLE_RIFT_RETURN_DELAY.get());

      if (!player.m_7500_()) {
         // Unlike the stable rift, the staff does not reduce this cost.
         SEHelper.decreaseSouls(player, ModConfig.UNSTABLE_RIFT_COST.get());
      }

      ItemStack focus = WandUtil.findFocus(caster);
      if (!focus.m_41619_()) {
         // Example: a cooldown of 200 with a discount of 0.5 gives 100, and the right staff cuts
         // it to 20; each int cast truncates.
         int cooldown = (int)(ModConfig.UNSTABLE_RIFT_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player));
         if (useStaffBonus) {
            cooldown = (int)(cooldown * 0.2);
         }
         SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
      }

      // The return data is already stored when the teleport runs.
      player.changeDimension(targetLevel, new ArcaTeleporter(landingPos));
      this.playSound(targetLevel, caster, SoundEvents.f_11852_);
   }
}
