/*
 * Moves a server player into the dimension that RiftUtil pairs with the current one, at the
 * coordinates RiftUtil maps across. SpellResult checks the current dimension, resolves the partner
 * key and level, then checks the target world border and raises Y to the minimum build height. It
 * then picks a landing spot, charges souls, sets the focus cooldown and changes dimension through
 * an ArcaTeleporter. findSafeLanding tries the vanilla stand-up search at the target, then
 * findNearbySafe's rings, then height 128 in the Nether, then the heightmap surface, then the raw
 * position. hasLavaAt vets every candidate except the last; config values are read afresh on each
 * cast.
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

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class StableRiftSpell extends Spell {
   public int defaultSoulCost() {
      return ModConfig.STABLE_RIFT_COST.get();
   }

   public int defaultCastDuration() {
      return 0;
   }

   public int defaultSpellCooldown() {
      return ModConfig.STABLE_RIFT_COOLDOWN.get();
   }

   /**
    * Always true; SpellResult applies the focus cooldown itself, scaled by the player's cooldown
    * discount.
    */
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
      // All-zero stats; SpellResult never reads its spellStat argument.
      return new SpellStat(0, 0, 0, 0.0, 0, 0.0F);
   }

   public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
   }

   @Override
   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      // Non-player casters do nothing, because the soul, cooldown and changeDimension calls below
      // all go through the ServerPlayer.
      if (!(caster instanceof ServerPlayer player)) {
         return;
      }

      // Read up front; a matching staff halves the soul cost further down.
      boolean useStaffBonus = this.rightStaff(staff);

      ResourceKey<Level> currentDim = player.m_9236_().m_46472_();

      // Every rejection before the soul charge returns with no souls spent and no cooldown set.
      if (!RiftUtil.isRiftable(currentDim)) {
         player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.invalid_dim"), true);
         return;
      }

      ResourceKey<Level> targetDim = RiftUtil.getPartner(currentDim);
      // A dimension with no partner fails silently, with no message to the player.
      if (targetDim == null) {
         return;
      }

      Vec3 currentPos = player.m_20182_();
      Vec3 targetPos = RiftUtil.mapCoordinates(currentPos, currentDim, targetDim);

      ServerLevel targetLevel = player.m_20194_().m_129880_(targetDim);
      // If the server has no level for the partner key, the cast also ends silently.
      if (targetLevel == null) {
         return;
      }

      // Check world border of the target dimension
      WorldBorder border = targetLevel.m_6857_();
      // The border test uses the mapped position before Y is adjusted, so only X and Z decide it.
      if (!border.m_61937_(BlockPos.m_274446_(targetPos))) {
         player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.border_blocked"), true);
         return;
      }

      double y = targetPos.f_82480_;
      // Example: with a minimum build height of -64 and a mapped Y of -100, Y becomes -63; Y
      // values above the level are left alone.
      if (y < targetLevel.m_141937_()) {
         y = targetLevel.m_141937_() + 1;
      }
      BlockPos targetBlockPos = BlockPos.m_274561_(targetPos.f_82479_, y, targetPos.f_82481_);

      // Find safe landing — uses RespawnAnchor check, avoids lava
      Vec3 landingPos = findSafeLanding(targetLevel, targetBlockPos, targetDim);

      // The cost comes from config, not from defaultSoulCost, although both read the same value.
      // Example: a cost of 5 with the right staff becomes 5 / 2 = 2 by integer division, and a
      // cost of 1 stays at 1 because of the max.
      int cost = ModConfig.STABLE_RIFT_COST.get();
      if (useStaffBonus) {
         cost = Math.max(1, cost / 2);
      }

      // Souls are deducted only when this player check returns false.
      if (!player.m_7500_()) {
         SEHelper.decreaseSouls(player, cost);
      }

      ItemStack focus = WandUtil.findFocus(caster);
      if (!focus.m_41619_()) {
         // Without a focus no cooldown is recorded. Example: a cooldown of 100 with a discount of
         // 0.8 gives 80, and any fraction is truncated by the int cast.
         SEHelper.addCooldown(player, focus.m_41720_(), (int)(ModConfig.STABLE_RIFT_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player)));
      }

      // The teleport comes last, after souls and cooldown are settled, so these steps act on the
      // player while it is still in the origin level.
      player.changeDimension(targetLevel, new ArcaTeleporter(landingPos));

      // The sound plays in the target level, where the caster has arrived.
      this.playSound(targetLevel, caster, SoundEvents.f_11852_);
   }

   /**
    * Finds a safe landing spot using vanilla RespawnAnchor checks.
    * Falls back to searching nearby if the target position has lava,
    * then to fixed heights or the heightmap surface.
    */
   private Vec3 findSafeLanding(ServerLevel level, BlockPos pos, ResourceKey<Level> dim) {
      // Try vanilla's respawn safety check first
      Optional<Vec3> safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, pos);
      // A spot the vanilla search accepts is still rejected if lava lies in the 3x3 square at its
      // height or directly below it.
      if (safe.isPresent() && !hasLavaAt(level, BlockPos.m_274446_(safe.get()))) {
         return safe.get();
      }

      // Search nearby for safe landing (3-9 block radius, Y -1 to +10)
      Vec3 nearby = findNearbySafe(level, pos);
      // Null means that no ring up to radius 9 produced a lava-free spot.
      if (nearby != null) {
         return nearby;
      }

      // In the Nether: try a spot at y=128
      if (dim == Level.f_46429_) {
         // Coordinates are centred on the block with +0.5; the fixed height 128 is tried without
         // checking for solid ground.
         Vec3 ceiling = new Vec3(pos.m_123341_() + 0.5, 128.0, pos.m_123343_() + 0.5);
         if (!hasLavaAt(level, BlockPos.m_274446_(ceiling))) {
            return ceiling;
         }
      }

      // Find ground via heightmap
      int surfaceY = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).m_123342_();
      // One above the heightmap's top block, so the player stands on the surface rather than
      // inside it.
      Vec3 surface = new Vec3(pos.m_123341_() + 0.5, surfaceY + 1, pos.m_123343_() + 0.5);
      if (!hasLavaAt(level, BlockPos.m_274446_(surface))) {
         return surface;
      }

      // All fallbacks exhausted — return target position as-is
      return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
   }

   /**
    * Checks if lava is at, around or below the given position.
    */
   private static boolean hasLavaAt(ServerLevel level, BlockPos pos) {
      // Check a 3x3 area at and around the position for lava
      for (int dx = -1; dx <= 1; dx++) {
         // Nine columns at the same Y plus the block below, ten fluid lookups in all; any lava
         // among them returns true at once.
         for (int dz = -1; dz <= 1; dz++) {
            BlockPos check = pos.m_7918_(dx, 0, dz);
            FluidState fluid = level.m_6425_(check);
            if (fluid.m_205070_(FluidTags.f_13132_)) { // FluidTags.LAVA
               return true;
            }
         }
      }
      // Also check below
      BlockPos below = pos.m_7495_();
      // Only the centre block is checked below, not the whole 3x3 square.
      FluidState belowFluid = level.m_6425_(below);
      return belowFluid.m_205070_(FluidTags.f_13132_);
   }

   /**
    * Searches in expanding rings for a safe (non-lava) landing spot.
    */
   private Vec3 findNearbySafe(ServerLevel level, BlockPos origin) {
      // Radii 3, 5, 7 and 9 have perimeters of 24, 40, 56 and 72 cells; with 12 layers each that
      // is at most 2304 stand-up checks. Closer rings are searched first, and within a ring lower
      // layers come first.
      for (int radius = 3; radius <= 9; radius += 2) {
         for (int dy = -1; dy <= 10; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
               for (int dz = -radius; dz <= radius; dz++) {
                  // Inner cells were covered by no earlier ring, since the radius starts at 3 and
                  // steps by 2.
                  if (Math.abs(dx) == radius || Math.abs(dz) == radius) {
                     BlockPos candidate = origin.m_7918_(dx, dy, dz);
                     Optional<Vec3> safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, candidate);
                     if (safe.isPresent() && !hasLavaAt(level, BlockPos.m_274446_(safe.get()))) {
                        return safe.get();
                     }
                  }
               }
            }
         }
      }
      // The caller moves on to the Nether or heightmap fallbacks.
      return null;
   }
}
