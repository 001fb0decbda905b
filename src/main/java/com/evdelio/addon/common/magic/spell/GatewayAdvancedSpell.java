/*
 * Advanced gateway spell: when a server player casts it, the off-hand item supplies a target, and
 * the player is either teleported near that target or a structure tag is handed to
 * GatewaySearchManager. A marked map gives the target directly. Any other item is used once while
 * GatewayUtil's static pending fields are armed, and whatever that use recorded, a structure tag
 * or a position, decides the path. doTeleport looks for a safe spot near the structure. If none
 * exists, it stores the target in the player's persistent data so that an identical second cast
 * lands on the surface instead. Souls and cooldown are charged only once a destination is found,
 * and each teleport ends by starting freecam.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.events.FreecamSpectatorHandler;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.common.utils.GatewayUtil;
import com.evdelio.addon.common.worker.GatewaySearchManager;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;

public class GatewayAdvancedSpell extends Spell {

    /**
     * Key of the failed-target record inside the player's EvdeLioData compound. It differs from
     * GatewaySpell's key, so the two spells keep separate force flags.
     */
    private static final String TAG_SAFE_FAILED_POS = "GatewayAdvSafeFailedPos";

    /**
     * Returns false with no message when there is no server or the map yields no target.
     */
    private boolean tryMapTeleport(ServerPlayer player, ItemStack offhand, ItemStack staff) {
        if (player.m_20194_() == null) return false;
        ServerLevel playerLevel = (ServerLevel) player.m_9236_();
        BlockPos target = GatewayUtil.readMapTarget(offhand, playerLevel);
        if (target == null) return false;
        player.m_5661_(Component.m_237115_("info.evdelio.gateway.map_target_found"), true);
        doTeleport(playerLevel, player, target, staff);
        return true;
    }

    private void doTeleport(ServerLevel level, ServerPlayer player, BlockPos target, ItemStack staff) {
        // A failed safe search stored earlier for this same target switches to the forced path, so
        // the second cast at a dangerous spot skips the search.
        boolean forceTeleport = checkForceFlag(player, target);
        Vec3 teleportPos;
        if (forceTeleport) {
            BlockPos heightPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, target);
            // A heightmap at or below the minimum build height means the column has no
            // motion-blocking block, so sea-level Y is used instead of landing at the bottom of
            // the world.
            if (heightPos.m_123342_() <= level.m_141937_()) {
                heightPos = target.m_175288_(level.m_5736_());
            }
            teleportPos = Vec3.m_82512_(heightPos);
            // Clearing the flag here makes the force one-shot: a third cast at the same target
            // goes back through the safe search.
            clearForceFlag(player);
        } else {
            BlockPos safePos = GatewayUtil.findSafeNearStructure(level, target, player);
            if (safePos == null) {
                // Nothing is charged on this path. The stored target is what lets the next cast at
                // the same spot take the forced branch.
                setForceFlag(player, target);
                player.m_5661_(Component.m_237115_("info.evdelio.gateway.danger_area"), true);
                return;
            }
            teleportPos = Vec3.m_82512_(safePos);
        }

        int cost = ModConfig.GATEWAY_ADV_COST.get();
        ItemStack focus = WandUtil.findFocus(player);
        if (focus.m_41619_()) return;
        // Example: a cost of 10 with the right staff becomes 5, and a cost of 1 becomes max(1, 0)
        // = 1, so a discounted cast never costs zero. Creative players pay no souls but still get
        // the cooldown.
        if (this.rightStaff(staff)) cost = Math.max(1, cost / 2);
        if (!player.m_7500_()) SEHelper.decreaseSouls(player, cost);
        // The cooldown is the config value times the caster's discount, truncated to int: 200 ×
        // 0.75 = 150.
        SEHelper.addCooldown(player, focus.m_41720_(), (int) (ModConfig.GATEWAY_ADV_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player)));

        GatewayUtil.teleportPlayer(level, player, teleportPos);
        triggerFreecam(level, player);
        playSound(level, player, SoundEvents.f_11852_);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.GATEWAY_ADV_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return 100;
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.GATEWAY_ADV_COOLDOWN.get();
    }

    @Override
    public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
        return true;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    @Override
    public SpellStat defaultStats() {
        return new SpellStat(0, 0, 0, 0.0D, 0, 0.0F);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Only server players act; any other caster does nothing.
        if (caster instanceof ServerPlayer player) {
            if (player.m_20194_() == null) return;
            ItemStack offhand = player.m_21206_();

            // Any map in the off hand ends the cast here, marked or not, so a map never reaches
            // the item-use path below.
            if (offhand.m_150930_(Items.f_42573_)) {
                if (GatewayUtil.isMapWithMarker(offhand, (ServerLevel) player.m_9236_())) {
                    tryMapTeleport(player, offhand, staff);
                } else {
                    player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_marker"), true);
                }
                return;
            }

            if (offhand.m_41619_()) {
                player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_eye"), true);
                return;
            }

            // The copy is taken before use, because using the item may change or consume the
            // stack.
            ItemStack backup = offhand.m_41777_();
            // Both outputs are nulled first so a value left from an earlier use can't be read as
            // this one's. The capture flag is lowered right after the call, so it spans just this
            // one use.
            GatewayUtil.pendingEyeCapture = true;
            GatewayUtil.pendingEyePos = null;
            GatewayUtil.pendingEyeTag = null;

            ItemStack used = offhand.m_41682_(worldIn, player, InteractionHand.OFF_HAND).m_19095_();

            GatewayUtil.pendingEyeCapture = false;
            // If the use recorded anything, the backup goes back into the hand so the spell
            // doesn't spend the item; otherwise the hand gets whatever the use returned.
            player.m_21008_(InteractionHand.OFF_HAND,
                    GatewayUtil.pendingEyeTag != null || GatewayUtil.pendingEyePos != null ? backup : used);

            // The statics are read and then nulled so the next cast starts clean. When both are
            // set, the tag takes priority over the position.
            TagKey<Structure> capturedTag = GatewayUtil.pendingEyeTag;
            GatewayUtil.pendingEyeTag = null;
            BlockPos signalPos = GatewayUtil.pendingEyePos;
            GatewayUtil.pendingEyePos = null;

            if (capturedTag != null) {
                // The tag path stops here; this method teleports nothing and charges no souls or
                // cooldown on it.
                GatewaySearchManager.startSearch(player, capturedTag);
                return;
            }

            if (signalPos != null) {
                doTeleport((ServerLevel) player.m_9236_(), player, signalPos, staff);
                return;
            }

            player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_structure"), true);
        }
    }

    /**
     * Sets both the server-side freecam state and the client flag, then adds an effect lasting
     * FREECAM_DURATION ticks at amplifier 0, with ambient, particles and icon all off.
     */
    private void triggerFreecam(ServerLevel level, ServerPlayer player) {
        FreecamSpectatorHandler.activate(player);
        ModNetwork.sendTo(player, new S2CSetFreecamPacket(true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, ModConfig.FREECAM_DURATION.get(), 0, false, false, false));
    }

    // True only when the last safe search failed at this very target
    private boolean checkForceFlag(ServerPlayer player, BlockPos target) {
        // getCompound returns a fresh empty tag when EvdeLioData is absent, so a player with no
        // data reads as having no flag.
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        return evdeLio.m_128441_(TAG_SAFE_FAILED_POS)
                && GatewayUtil.isFailedTarget(evdeLio.m_128469_(TAG_SAFE_FAILED_POS), target, player.m_9236_());
    }

    /**
     * Overwrites any earlier record, so only the latest failed target and its dimension id are
     * remembered.
     */
    private void setForceFlag(ServerPlayer player, BlockPos pos) {
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        CompoundTag posTag = new CompoundTag();
        posTag.m_128405_("x", pos.m_123341_());
        posTag.m_128405_("y", pos.m_123342_());
        posTag.m_128405_("z", pos.m_123343_());
        posTag.m_128359_("dim", player.m_9236_().m_46472_().m_135782_().toString());
        evdeLio.m_128365_(TAG_SAFE_FAILED_POS, posTag);
        // The compound is put back because getCompound hands out a detached empty tag when the key
        // is missing; without this line the first flag would be lost.
        data.m_128365_("EvdeLioData", evdeLio);
    }

    private void clearForceFlag(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        evdeLio.m_128473_(TAG_SAFE_FAILED_POS);
        // Written back the same way as in setForceFlag; removing a key that is absent changes
        // nothing.
        data.m_128365_("EvdeLioData", evdeLio);
    }
}
