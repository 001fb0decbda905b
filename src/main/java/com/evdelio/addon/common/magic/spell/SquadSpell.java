/*
 * Implements a Goety void spell that summons a player's squad from the block bound to a
 * SquadFocus. SpellResult checks the caster, focus, binding, dimension and owner. It then does one
 * of three things: dismisses tagged units when sneaking, hands off to handleMonumentSummon for
 * monument bindings, or takes units from a SquadBarracksBlockEntity and places them through
 * spawnSquad. Each summoned mob gets an evdelio.squad_summoner persistent tag built from the bound
 * position and dimension, and later casts find, dismiss, count or teleport units through that tag.
 * Souls are charged per unit after consuming or spawning, scaled by the focus's cached tier, and
 * the focus then goes on cooldown.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.data.SoulMonumentDataManager;
import com.evdelio.addon.common.events.SoulMonumentEvents;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.common.utils.BeaconHelper;
import com.evdelio.addon.common.utils.MinionSpawnHelper;
import com.evdelio.addon.common.utils.MonumentFollowGoal;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModParticleTypes;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spell that summons the squad bound to a focus, either from a squad barracks
 * or from a soul monument.
 * <p>
 * Barracks bindings below tier 3 only work in the barracks' own dimension.
 * <p>
 * Sneaking dismisses all active units; monument units vanish with death particles.
 */
public class SquadSpell extends Spell {

    public int defaultSoulCost() {
        return 0; // Cost is per-unit, handled in SpellResult
    }

    public int defaultCastDuration() {
        return 40; // 2 seconds
    }

    public int defaultSpellCooldown() {
        // SpellResult scales this same config value by the player's cooldown discount on the
        // barracks path; monument summons use MONUMENT_SUMMON_COOLDOWN instead.
        return ModConfig.SQUAD_SUMMON_COOLDOWN.get();
    }

    /**
     * Answers true for every caster and focus; each summon path adds its own cooldown through
     * SEHelper.addCooldown.
     */
    public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
        return true;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    public SoundEvent CastingSound() {
        return SoundEvents.f_11868_;
    }

    public SpellStat defaultStats() {
        return new SpellStat(0, 0, 0, 0.0D, 0, 0F);
    }

    /**
     * DURATION is the only accepted enchantment, and both summon paths read its level through
     * WandUtil.getLevels to lengthen unit lifespans.
     */
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.DURATION.get());
    }

    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        // No particles during cast
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Only a ServerPlayer caster has any effect, because the later steps send status messages,
        // read souls and resolve server levels through that player.
        if (!(caster instanceof ServerPlayer player)) return;

        ItemStack focus = WandUtil.findFocus(caster);
        // Finds the focus from the caster rather than from the staff argument; a focus that is not
        // a SquadFocus ends the cast silently.
        if (!(focus.m_41720_() instanceof SquadFocus)) return;

        // Diagnostic logging
        boolean onCooldown = SEHelper.getFocusCoolDown(player).isOnCooldown(focus.m_41720_());
        // onCooldown is only logged here; nothing below branches on it.
        EvdeLioMod.LOGGER.debug(
            "SquadSpell.SpellResult entered: isShifting={} onCooldown={} boundType={}",
            isShifting(caster), onCooldown, SquadFocus.getBoundType(focus)
        );

        // rightStaff decides boosted, which later raises the lifespan by half on both summon
        // paths.
        boolean boosted = rightStaff(staff);

        // Sneak = dismiss all units
        if (isShifting(caster)) {
            // Dismissal runs before the binding checks, so a sneaking cast never costs souls or
            // sets a cooldown; a missing position or dimension just plays the sound.
            BlockPos pos = SquadFocus.getBoundPos(focus);
            String dimKey = SquadFocus.getBoundDimension(focus);
            if (pos != null && dimKey != null) {
                // This key must be built the same way as the one stamped on spawned units,
                // otherwise no entity matches and nothing is dismissed.
                String summoner = SquadFocus.makeSummonerKey(pos, dimKey);
                boolean isMonument = "monument".equals(SquadFocus.getBoundType(focus));
                // Walks a copy of the entity collection, so discarding or dismissing units inside
                // the loop does not change what is being iterated; only the caster's own level is
                // scanned.
                for (Entity entity : Lists.newArrayList(worldIn.m_8583_())) {
                    // A unit matches only if its true owner is this very caster and its summoner
                    // tag equals the key, so other players' squads and other bindings are left
                    // alone.
                    if (entity instanceof IOwned owned
                        && owned.getTrueOwner() == caster
                        && summoner.equals(entity.getPersistentData().m_128461_("evdelio.squad_summoner"))) {
                        if (isMonument) {
                            // Monument units vanish with death particles
                            SoulMonumentEvents.spawnMonumentDeathParticles(worldIn, entity);
                            entity.m_146870_();
                        } else {
                            owned.dismiss();
                        }
                    }
                }
            }
            playSound(worldIn, caster, CastingSound());
            return;
        }

        // Check binding
        if (!SquadFocus.isBound(focus)) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.not_bound")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Load the bound block
        BlockPos pos = SquadFocus.getBoundPos(focus);
        String dimKey = SquadFocus.getBoundDimension(focus);
        if (pos == null || dimKey == null) return;

        // A dimension string that does not parse as a resource location ends the cast with no
        // message.
        ResourceLocation dimRL = ResourceLocation.m_135820_(dimKey);
        if (dimRL == null) return;
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimRL);
        ServerLevel blockLevel = player.m_20194_().m_129880_(dimension);
        if (blockLevel == null) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.dimension_not_found")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Check dimension restrictions based on cached tier
        int tier = SquadFocus.getCachedTier(focus);
        boolean isMonumentBinding = "monument".equals(SquadFocus.getBoundType(focus));
        // Monument bindings skip this rule. A barracks binding with a cached tier below 3 needs
        // the caster to stand in the barracks' level. Example: with a tier 2 barracks in another
        // dimension, the player gets wrong_dimension and nothing is consumed.
        if (!isMonumentBinding && tier < 3 && blockLevel != worldIn) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.wrong_dimension")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Make sure the bound block's chunk is loaded
        if (!blockLevel.m_46749_(pos)) {
            // Loading the chunk first lets the block-entity lookup below find the barracks or
            // monument even when no player is nearby.
            blockLevel.m_46745_(pos); // Load chunk
        }

        // Branch: Monument binding vs SquadBarracks binding
        if (isMonumentBinding) {
            handleMonumentSummon(player, worldIn, focus, staff, pos, blockLevel, boosted);
            return;
        }

        BlockEntity be = blockLevel.m_7702_(pos);
        if (!(be instanceof SquadBarracksBlockEntity barracks)) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.block_missing")
                    .m_130940_(ChatFormatting.RED), true);
            // A binding that no longer points at a barracks is dropped from the focus, and the
            // cast stops before any souls are touched.
            SquadFocus.clearBinding(focus);
            return;
        }

        // Check ownership
        if (!barracks.isOwner(player)) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.not_owner")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Check squad is configured
        List<Map.Entry<ResourceLocation, Integer>> squadComp = barracks.getSquadComposition();
        if (squadComp.isEmpty()) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.empty_squad")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Calculate soul cost
        int totalConfigUnits = squadComp.stream().mapToInt(Map.Entry::getValue).sum();
        // totalConfigUnits is kept only for the partial-summon warning. Tiers 2 and 3 take their
        // multipliers from config; any other tier, including an unset one, pays full price.
        double discount = switch (tier) {
            case 2 -> ModConfig.SQUAD_TIER2_DISCOUNT.get();
            case 3 -> ModConfig.SQUAD_TIER3_DISCOUNT.get();
            default -> 1.0;
        };
        // The product is truncated toward zero. Example: a base cost of 10 with discount 0.75
        // gives 7, not 8.
        int perUnitCost = (int) (ModConfig.MATURE_EMBRYO_SOUL_COST.get() * discount);
        int matureCount = barracks.countAvailableUnits();

        if (matureCount == 0) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.no_embryos")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Check soul affordability
        int affordable = matureCount;
        // affordable stays at every available unit when m_7500_ holds for the player or when the
        // unit cost rounds down to zero.
        if (!player.m_7500_() && perUnitCost > 0) {
            int playerSouls = SEHelper.getSoulAmountInt(player);
            // Integer division caps the count by souls. Example: 50 souls at 7 per unit afford 7,
            // so all 5 mature units are taken; with 20 souls only 2 are.
            affordable = Math.min(matureCount, playerSouls / perUnitCost);
        }
        if (affordable == 0) {
            player.m_5661_(
                Component.m_237110_("info.evdelio.squad_focus.insufficient_souls", perUnitCost)
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Consume embryos and get the actual squad composition
        List<Map.Entry<ResourceLocation, Integer>> consumed = barracks.consumeSquad(worldIn, player, affordable);
        // consumeSquad decides which units leave the barracks, up to affordable, and may return
        // fewer; an empty result ends the cast with no charge and no cooldown.
        if (consumed.isEmpty()) return;

        int totalConsumed = consumed.stream().mapToInt(Map.Entry::getValue).sum();
        // The charge is based on what was actually consumed, not on the affordable count. Example:
        // 3 consumed at 7 each deducts 21.
        int totalCost = totalConsumed * perUnitCost;

        // Deduct actual consumed cost
        if (!player.m_7500_()) {
            // Deducting after consumption and then sending the update packet keeps the player's
            // shown soul count in step with the charge.
            SEHelper.decreaseSouls(player, totalCost);
            SEHelper.sendSEUpdatePacket(player);
        }

        // Calculate lifespan
        int lifespan = ModConfig.SQUAD_LIFESPAN.get();
        // Compound assignment on an int truncates. Example: 600 becomes 900, and 301 becomes 451.
        if (boosted) lifespan *= 1.5;
        int durationLevel = WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        if (durationLevel > 0) {
            // The config value is multiplied by 20 to turn seconds into game ticks. Example: level
            // 2 at 30 per level adds 1200 ticks.
            lifespan += durationLevel * ModConfig.SQUAD_DURATION_PER_LEVEL.get() * 20;
        }

        // Build summoner key for tracking consumed squads
        String summoner = SquadFocus.makeSummonerKey(pos, dimKey);

        // Spawn units with formation
        spawnSquad(player, worldIn, consumed, lifespan, summoner);

        // Update cached tier and composition on the focus
        SquadFocus.updateCachedData(focus, barracks);

        // If partial summon (not all units spawned), warn player
        if (totalConsumed < totalConfigUnits) {
            // Example: a squad configured for 6 with only 4 consumed reports 2 missing units. The
            // focus's cached data was refreshed from the barracks just before this check.
            player.m_5661_(
                Component.m_237110_("info.evdelio.squad_focus.partial_summon", totalConfigUnits - totalConsumed)
                    .m_130940_(ChatFormatting.YELLOW), true);
        }

        // Focus cooldown
        int cooldown = (int) (ModConfig.SQUAD_SUMMON_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player));
        if (!focus.m_41619_()) {
            SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
        }

        playSound(worldIn, caster, SoundEvents.f_11862_);
    }

    /**
     * Handle the summon/teleport logic for Monument bindings.
     * If some units are dead, spawn only dead ones. If all alive, teleport all. If nothing alive, spawn all.
     */
    private void handleMonumentSummon(ServerPlayer player, ServerLevel worldIn,
                                       ItemStack focus, ItemStack staff, BlockPos pos,
                                       ServerLevel blockLevel, boolean boosted) {
        BlockEntity be = blockLevel.m_7702_(pos);
        if (!(be instanceof SoulMonumentBlockEntity monument)) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.block_missing_monument")
                    .m_130940_(ChatFormatting.RED), true);
            // Same stale-binding handling as the barracks path, with a monument-specific message.
            SquadFocus.clearBinding(focus);
            return;
        }

        // Check ownership
        if (!monument.isOwner(player)) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.not_owner_monument")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Check monument has saved units
        List<UUID> savedUUIDs = monument.getSavedEntityUUIDs();
        // Each UUID's position in this list is its slot index, and the slot tag written on spawned
        // mobs refers back to that order.
        if (savedUUIDs.isEmpty()) {
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.empty_squad_monument")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        int totalStored = savedUUIDs.size();
        // The key uses the monument level's own id rather than the dimension string stored on the
        // focus.
        String summoner = SquadFocus.makeSummonerKey(pos, blockLevel.m_46472_().m_135782_().toString());

        // Count living summoned entities and collect their slot indices (scan all levels)
        Set<Integer> aliveSlots = new HashSet<>();
        // Scans every server level. Matching units in the caster's level add their slot to
        // aliveSlots, and matching units in any other level are discarded, so the squad does not
        // stay split across dimensions.
        for (ServerLevel lvl : player.m_20194_().m_129785_()) {
            for (Entity entity : Lists.newArrayList(lvl.m_8583_())) {
                if (!(entity instanceof Mob mob)) continue;
                if (!(mob instanceof IOwned owned)) continue;
                if (!mob.m_6084_()) continue;
                if (owned.getTrueOwner() != player) continue;
                if (!summoner.equals(mob.getPersistentData().m_128461_("evdelio.squad_summoner"))) continue;
                if (lvl == worldIn) {
                    // A matching unit without a slot tag is not counted, so it neither blocks a
                    // respawn of any slot nor counts toward the all-alive case.
                    if (mob.getPersistentData().m_128441_("evdelio.monument_slot")) {
                        aliveSlots.add(mob.getPersistentData().m_128451_("evdelio.monument_slot"));
                    }
                } else {
                    // Remove units left behind in other dimensions
                    mob.m_146870_();
                }
            }
        }

        // Determine absent slots
        List<Integer> absentSlots = new ArrayList<>();
        // Slots from 0 to totalStored minus 1 that are missing from aliveSlots are collected in
        // ascending order. Example: 5 stored with slots 1 and 3 alive gives [0, 2, 4].
        for (int i = 0; i < totalStored; i++) {
            if (!aliveSlots.contains(i)) {
                absentSlots.add(i);
            }
        }

        // When every slot is alive, nothing is spawned or charged; the units are only regrouped
        // around the player and a short cooldown is set.
        if (aliveSlots.size() >= totalStored) {
            // All alive — teleport ALL in current dimension
            int idx = 0;
            // This loop matches on the summoner tag and liveness only. It places units by their
            // iteration order and uses aliveSlots.size() as the ring size.
            for (Entity entity : worldIn.m_8583_()) {
                if (!(entity instanceof Mob mob)) continue;
                if (!mob.m_6084_()) continue;
                if (!summoner.equals(mob.getPersistentData().m_128461_("evdelio.squad_summoner"))) continue;
                Vec3 pPos = getMonumentSpawnPos(worldIn, player, idx, aliveSlots.size());
                entity.m_6021_(pPos.f_82479_, pPos.f_82480_, pPos.f_82481_);
                idx++;
            }
            player.m_5661_(
                Component.m_237115_("info.evdelio.squad_focus.all_alive")
                    .m_130940_(ChatFormatting.YELLOW), true);
            EvdeLioMod.LOGGER.debug("handleMonumentSummon: all alive teleport, adding 20t cooldown");
            if (!focus.m_41619_()) {
                // The teleport cooldown is a fixed 20 ticks scaled by the player's cooldown
                // discount, not the configured monument cooldown.
                SEHelper.addCooldown(player, focus.m_41720_(), (int)(20.0 * ModAttributes.getCooldownDiscount(player)));
            }
            playSound(worldIn, player, SoundEvents.f_11862_);
            return;
        }

        // Some dead — spawn ONLY absent slots
        int spawnCount = absentSlots.size();

        // Calculate soul cost for spawning
        int tier = SquadFocus.getCachedTier(focus);
        // Same tier discount rule as the barracks path, applied to the monument's own base cost.
        double discount = switch (tier) {
            case 2 -> ModConfig.SQUAD_TIER2_DISCOUNT.get();
            case 3 -> ModConfig.SQUAD_TIER3_DISCOUNT.get();
            default -> 1.0;
        };
        int perUnitCost = (int) (ModConfig.MONUMENT_SOUL_COST.get() * discount);
        int affordable = spawnCount;
        if (!player.m_7500_() && perUnitCost > 0) {
            int playerSouls = SEHelper.getSoulAmountInt(player);
            // Example: 3 absent slots with 12 souls at 5 per unit afford 2.
            affordable = Math.min(spawnCount, playerSouls / perUnitCost);
        }
        if (affordable == 0) {
            player.m_5661_(
                Component.m_237110_("info.evdelio.squad_focus.insufficient_souls", perUnitCost)
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Calculate lifespan
        int lifespan = ModConfig.SQUAD_LIFESPAN.get();
        if (boosted) lifespan *= 1.5;
        int durationLevel = WandUtil.getLevels(ModEnchantments.DURATION.get(), player);
        if (durationLevel > 0) {
            lifespan += durationLevel * ModConfig.SQUAD_DURATION_PER_LEVEL.get() * 20;
        }

        // Cache beacon effects for spawned units
        List<MobEffectInstance> beaconEffects =
            BeaconHelper.collectBeaconEffects(blockLevel, pos, 64);

        // Spawn entities only for absent slots
        int spawned = 0;
        // Only the first affordable absent slots are filled, lowest index first. Example: absent
        // [0, 2, 4] with 2 affordable spawns slots 0 and 2 and leaves 4 for a later cast. The
        // beacon effects were gathered once before this loop, not per unit.
        for (int idx = 0; idx < affordable; idx++) {
            int slotIndex = absentSlots.get(idx);
            UUID uuid = savedUUIDs.get(slotIndex);
            CompoundTag data = SoulMonumentDataManager.loadEntityData(blockLevel, uuid);

            // Missing or empty saved data, an unknown entity id or a non-Mob type skips the slot
            // without raising spawned, so nothing is charged for it.
            if (data == null || data.m_128456_()) continue;

            String entityId = data.m_128461_("id");
            EntityType<?> type =
                ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
            if (type == null) continue;

            Entity entity = type.m_20615_(worldIn);
            if (!(entity instanceof Mob mob)) continue;

            // Position near player
            Vec3 pPos = getMonumentSpawnPos(worldIn, player, idx, affordable);
            // Positions use the loop index and affordable, so the ring is sized for the planned
            // spawns even if some slots are skipped.
            mob.m_7678_(pPos.f_82479_, pPos.f_82480_, pPos.f_82481_, player.m_146908_(), 0);

            // Tame to the player
            MobUtil.summonTame(mob, player);

            // Initialize as a fresh summon before restoring the saved data
            mob.m_6518_(worldIn, worldIn.m_6436_(BlockPos.m_274446_(pPos)), MobSpawnType.MOB_SUMMONED, null, null);

            // Restore saved data but keep the newly created UUID
            UUID originalUUID = mob.m_20148_();
            // The saved tag is loaded after the fresh-summon initialization, so its stored values
            // win over anything that step set. The current UUID is read before loading and
            // reapplied afterwards, so the saved tag cannot replace it.
            mob.m_20258_(data);
            mob.m_20084_(originalUUID);

            if (mob instanceof IServant servant) {
                // Servants are cleared of any wandering or staying state carried in the saved
                // data.
                servant.setWandering(false);
                servant.setStaying(false);
            }

            // Set position again after deserialization
            mob.m_6034_(pPos.f_82479_, pPos.f_82480_, pPos.f_82481_);

            // The position is applied again because the loaded tag may carry the old one.
            // Ownership, lifespan, tags and effects are applied only if the level accepts the mob;
            // a rejected mob is not counted or charged.
            if (worldIn.m_7967_(mob)) {
                // Set Goety owner & lifespan
                if (mob instanceof IOwned owned) {
                    owned.setTrueOwner(player);
                    owned.setHasLifespan(true);
                    owned.setLifespan(lifespan);
                }
                // For non-servant mobs, add a follow goal
                if (!(mob instanceof IServant)) {
                    // Mobs that are not Goety servants get a MonumentFollowGoal at priority 3.
                    mob.f_21345_.m_25352_(3, new MonumentFollowGoal(mob, 1.0, 10.0f, 2.0f));
                }

                mob.getPersistentData().m_128359_("evdelio.squad_summoner", summoner);
                mob.getPersistentData().m_128379_("evdelio.monument_summoned", true);
                // The summoner key lets later casts find the unit, and the slot tag lets the alive
                // scan mark this slot as filled.
                mob.getPersistentData().m_128405_("evdelio.monument_slot", slotIndex);

                // Apply a copy of each cached beacon effect
                for (MobEffectInstance effect : beaconEffects) {
                    // Each mob gets a new instance built from the cached one's fields, so units do
                    // not share one effect object.
                    mob.m_7292_(new MobEffectInstance(
                        effect.m_19544_(), effect.m_19557_(), effect.m_19564_(),
                        effect.m_19571_(), effect.m_19572_()));
                }

                spawned++;

                // Spawn particles only for newly spawned entities
                float eW = mob.m_20205_();
                float eH = mob.m_20206_();
                // The particle count scales with the mob's width times its height, with a floor of
                // 5. Example: 0.6 by 1.95 gives 11.7, so 11 particles; a 0.3 by 0.3 mob gets 5.
                worldIn.m_8767_(ParticleTypes.f_123745_,
                    pPos.f_82479_, pPos.f_82480_ + eH / 2.0, pPos.f_82481_,
                    Math.max(5, (int) (eW * eH * 10.0f)),
                    eW / 2.0, eH / 2.0, eW / 2.0, 0.05);
                // Always-visible scaled god ray particle
                ServerParticleUtil.sendAlwaysVisibleParticles(
                    worldIn,
                    ModParticleTypes.SCALED_GOD_RAY.get(),
                    mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    0, eW, eH, 0.0, 1.0);
            }
        }

        // Souls only for the units that spawned
        int totalCost = spawned * perUnitCost;
        // Example: 2 spawned at 5 per unit deducts 10, even if 3 were affordable.
        if (!player.m_7500_()) {
            SEHelper.decreaseSouls(player, totalCost);
            SEHelper.sendSEUpdatePacket(player);
        }

        // Stores the monument's current tier and used-slot count on the focus tag after each
        // spawning cast.
        focus.m_41784_().m_128405_("evdelio.cached_tier", monument.getTier());
        focus.m_41783_().m_128405_("evdelio.monument_used", monument.getUsedSlots());

        int cooldown = (int) (ModConfig.MONUMENT_SUMMON_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player));
        if (!focus.m_41619_()) {
            SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
        }

        playSound(worldIn, player, SoundEvents.f_11862_);
    }

    /**
     * Calculate spawn position around the player.
     */
    private Vec3 getMonumentSpawnPos(ServerLevel level, ServerPlayer player, int idx, int total) {
        // The radius grows from 2.5 by 0.15 per unit and is capped at 6.0. Example: 4 units give
        // 3.1, and 24 units would give 6.1, capped to 6.0. Index 1 of 4 sits a quarter turn, pi/2,
        // from index 0. Every point uses the player's own height.
        double radius = Math.min(2.5 + total * 0.15, 6.0);
        double angle = (double) idx / total * Math.PI * 2.0;
        double x = player.m_20185_() + Math.cos(angle) * radius;
        double z = player.m_20189_() + Math.sin(angle) * radius;
        return new Vec3(x, player.m_20186_(), z);
    }

    /**
     * Spawn all units from the consumed squad composition with formation spread.
     * Each unit gets lifespan timer and squad summoner tracking tag.
     */
    private void spawnSquad(ServerPlayer player, ServerLevel playerLevel,
                            List<Map.Entry<ResourceLocation, Integer>> squad,
                            int lifespan, String summoner) {
        // Build flat list of entity types to spawn
        List<EntityType<? extends Mob>> toSpawn = new ArrayList<>();
        // Each composition entry is expanded into repeated copies of its type, so a count of 3
        // adds the type three times, keeping the entry order.
        for (Map.Entry<ResourceLocation, Integer> entry : squad) {
            EntityType<?> type =
                ForgeRegistries.ENTITY_TYPES.getValue(entry.getKey());
            if (type == null) continue;

            // A throwaway entity is created only to check that the type produces a Mob, which
            // makes the unchecked cast below hold; this code never adds it to the level.
            Entity testEntity = type.m_20615_(playerLevel);
            if (!(testEntity instanceof Mob)) continue;

            for (int j = 0; j < entry.getValue(); j++) {
                @SuppressWarnings("unchecked")
                EntityType<? extends Mob> mobType =
                    (EntityType<? extends Mob>) type;
                toSpawn.add(mobType);
            }
        }

        int totalUnits = toSpawn.size();
        // When every type was skipped there is nothing to place.
        if (totalUnits == 0) return;

        // Formation: units arranged in a circle around the player
        double baseRadius = Math.min(2.5 + totalUnits * 0.15, 6.0);

        // Uses the same ring formula as getMonumentSpawnPos, so barracks and monument squads of
        // equal size form identical circles.
        for (int i = 0; i < totalUnits; i++) {
            // Circular formation around player
            double angle = (double) i / totalUnits * Math.PI * 2.0;
            double offsetX = Math.cos(angle) * baseRadius;
            double offsetZ = Math.sin(angle) * baseRadius;
            double x = player.m_20185_() + offsetX;
            double z = player.m_20189_() + offsetZ;
            double y = player.m_20186_();

            Vec3 spawnPos = new Vec3(x, y, z);

            Mob minion = MinionSpawnHelper.spawnTimedMinion(
                toSpawn.get(i), playerLevel, player, spawnPos, lifespan);
            // spawnTimedMinion is given the lifespan; a null result skips tagging and particles
            // for that unit, and without the tag the sneak-dismiss scan in SpellResult could not
            // find it.
            if (minion != null) {
                // Squad-tracking tag
                minion.getPersistentData().m_128359_("evdelio.squad_summoner", summoner);

                // Spawn particles per unit
                float eW = minion.m_20205_();
                float eH = minion.m_20206_();
                playerLevel.m_8767_(ParticleTypes.f_123745_,
                    spawnPos.f_82479_, spawnPos.f_82480_ + eH / 2.0, spawnPos.f_82481_,
                    Math.max(5, (int) (eW * eH * 10.0f)),
                    eW / 2.0, eH / 2.0, eW / 2.0, 0.05);
            }
        }
    }
}
