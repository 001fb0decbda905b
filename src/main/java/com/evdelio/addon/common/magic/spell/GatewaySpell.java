/*
 * Basic gateway spell: it teleports a server player to a safe spot found inside a box reaching 48
 * blocks from the off-hand item's target. Unlike the advanced spell, it only ever captures a
 * position, with no structure tag, search manager or freecam. doTeleport keeps its own force flag
 * in the shared EvdeLioData compound. It charges souls and cooldown only after a destination is
 * settled, then teleports and plays the sound.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.utils.GatewayUtil;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 传送门法术 — 根据副手的地图标记或眼睛物品指向的结构位置，传送到其附近。
 *
 * <p>工作机制：
 * <ol>
 *   <li>副手为带标记的地图时，读取地图目标并传送。</li>
 *   <li>Otherwise uses the off-hand item with the capture flag set, so {@link GatewayUtil} records the
 *       target, and restores the item if an eye was captured.</li>
 *   <li>Searches a safe spot around the target; if none, records the target, and the next cast at that same
 *       target goes straight to its surface.</li>
 * </ol>
 */
public class GatewaySpell extends Spell {

    /**
     * Key for this spell's failed-target record; the advanced spell uses a different key in the
     * same compound.
     */
    private static final String TAG_SAFE_FAILED_POS = "GatewaySafeFailedPos";

    // ─── 地图目标处理 ─────────────────────────────────────────────────────────

    private boolean tryMapTeleport(ServerPlayer player, ServerLevel worldIn, ItemStack offhand, ItemStack staff) {
        // Returns false only when the map has no readable target; the caller has already checked
        // for a marker.
        BlockPos mapTarget = GatewayUtil.readMapTarget(offhand, worldIn);
        if (mapTarget == null) return false;
        player.m_5661_(Component.m_237115_("info.evdelio.gateway.map_target_found"), true);
        doTeleport(worldIn, player, mapTarget, staff);
        return true;
    }

    private void doTeleport(ServerLevel level, ServerPlayer player, BlockPos target, ItemStack staff) {
        // A 1×1×1 block box grown by 48 on every side, 97 blocks per edge, limits where
        // findSafeTeleportPos may look.
        AABB bounds = new AABB(target).m_82400_(48.0D);
        // True only for a repeat cast at the target whose safe search last failed.
        boolean forceTeleport = checkForceFlag(player, target);

        Vec3 pos;
        if (forceTeleport) {
            BlockPos heightPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, target);
            // An empty column puts the heightmap at or below the minimum build height, so
            // sea-level Y is used instead.
            if (heightPos.m_123342_() <= level.m_141937_()) {
                heightPos = target.m_175288_(level.m_5736_());
            }
            pos = Vec3.m_82512_(heightPos);
            // One-shot: the next cast at this target runs the safe search again.
            clearForceFlag(player);
        } else {
            BlockPos safePos = GatewayUtil.findSafeTeleportPos(level, bounds, player);
            if (safePos == null) {
                // Returns before any charge. The stored target lets the next identical cast take
                // the forced branch.
                setForceFlag(player, target);
                player.m_5661_(Component.m_237115_("info.evdelio.gateway.danger_area"), true);
                return;
            }
            pos = Vec3.m_82512_(safePos);
        }

        int cost = ModConfig.GATEWAY_COST.get();
        ItemStack focus = WandUtil.findFocus(player);
        if (focus.m_41619_()) return;
        // Example: with the right staff a cost of 10 becomes 5, and a cost of 1 stays 1 because of
        // max(1, 0). Creative players skip souls but not cooldown.
        if (this.rightStaff(staff)) cost = Math.max(1, cost / 2);
        if (!player.m_7500_()) SEHelper.decreaseSouls(player, cost);
        // Example: a cooldown of 200 with a 0.75 discount truncates to 150.
        SEHelper.addCooldown(player, focus.m_41720_(), (int) (ModConfig.GATEWAY_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player)));
        GatewayUtil.teleportPlayer(level, player, pos);
        playSound(level, player, SoundEvents.f_11852_);
    }

    // ─── 法术定义 ────────────────────────────────────────────────────────────

    @Override
    public int defaultSoulCost() {
        return ModConfig.GATEWAY_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return 100;
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.GATEWAY_COOLDOWN.get();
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
        if (caster instanceof ServerPlayer player) {
            ItemStack offhand = player.m_21206_();

            // ── 地图目标 ─────────────────────────────────────────────────────
            if (offhand.m_150930_(Items.f_42573_)) {
                // Any map ends the cast here, so a map never goes through the item-use path below.
                if (GatewayUtil.isMapWithMarker(offhand, worldIn)) {
                    tryMapTeleport(player, worldIn, offhand, staff);
                } else {
                    player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_marker"), true);
                }
                return;
            }

            // ── 眼睛指向的结构位置 ───────────────────────────────────────────
            if (offhand.m_41619_()) {
                player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_eye"), true);
                return;
            }

            // The copy is kept because the use call may change or consume the stack.
            ItemStack backup = offhand.m_41777_();

            // 捕获：设置标志后使用副手物品，由 GatewayUtil 记录目标位置
            GatewayUtil.pendingEyeCapture = true;
            // Cleared before use so a position left over from an earlier cast is not read as this
            // one's.
            GatewayUtil.pendingEyePos   = null;
            ItemStack used = offhand.m_41682_(worldIn, player, InteractionHand.OFF_HAND).m_19095_();
            // Lowered right after the call, so the capture spans this one use only.
            GatewayUtil.pendingEyeCapture = false;

            // Restore the off-hand item only when an eye was captured; any other item keeps what its use left
            player.m_21008_(InteractionHand.OFF_HAND, GatewayUtil.pendingEyePos != null ? backup : used);

            // Read and then cleared, so the next cast starts with no stale position.
            BlockPos structPos = GatewayUtil.pendingEyePos;
            GatewayUtil.pendingEyePos = null;
            if (structPos == null) {
                player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_structure"), true);
                return;
            }

            // The captured position goes through the same safe-search and force-flag logic as a
            // map target.
            doTeleport(worldIn, player, structPos, staff);
        }
    }

    // ─── 强制传送标志 ────────────────────────────────────────────────────────

    // True only when the last safe search failed at this very target
    private boolean checkForceFlag(ServerPlayer player, BlockPos target) {
        // A missing EvdeLioData yields an empty tag, which reads as no flag.
        CompoundTag data    = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        return evdeLio.m_128441_(TAG_SAFE_FAILED_POS)
                && GatewayUtil.isFailedTarget(evdeLio.m_128469_(TAG_SAFE_FAILED_POS), target, player.m_9236_());
    }

    /**
     * Overwrites any previous record, so only the most recent failed target counts.
     */
    private void setForceFlag(ServerPlayer player, BlockPos pos) {
        CompoundTag data   = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        CompoundTag posTag = new CompoundTag();
        posTag.m_128405_("x", pos.m_123341_());
        posTag.m_128405_("y", pos.m_123342_());
        posTag.m_128405_("z", pos.m_123343_());
        posTag.m_128359_("dim", player.m_9236_().m_46472_().m_135782_().toString());
        evdeLio.m_128365_(TAG_SAFE_FAILED_POS, posTag);
        // Needed because getCompound returns a detached tag when the key is absent; skipping the
        // put would drop the flag.
        data.m_128365_("EvdeLioData", evdeLio);
    }

    private void clearForceFlag(ServerPlayer player) {
        CompoundTag data   = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        evdeLio.m_128473_(TAG_SAFE_FAILED_POS);
        // Written back for the same reason; removing an absent key changes nothing.
        data.m_128365_("EvdeLioData", evdeLio);
    }
}
