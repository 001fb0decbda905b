/*
 * Opens a Create Stock Ticker's screen for the caster from any distance, and across dimensions,
 * using the position and dimension stored on the focus. Every failed check sends a status message,
 * apart from a wrong focus type or an unreadable binding, and ends the cast before any soul cost
 * or cooldown. Only a missing or replaced ticker also clears the focus binding. Both screen paths
 * charge the full configured cost, with no staff discount, then play the casting sound.
 */
package com.evdelio.addon.common.magic.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.config.ModConfig;
import com.simibubi.create.AllMenuTypes;
import com.simibubi.create.Create;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperCategoryMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

/**
 * 法杖远程访问 Create 物流系统的 Stock Ticker。
 * 需要先使用 {@link com.evdelio.addon.common.item.RemoteStorageFocus} 绑定 Stock Ticker。
 *
 * <p>流程：SpellResult → 从焦点读取绑定坐标 → 扣灵魂/设冷却 →
 * 潜行：打开存入界面 / 非潜行：NetworkHooks 打开请求界面并发送库存摘要。</p>
 */
public class RemoteStorageSpell extends Spell {

    /**
     * Cost and cooldown come straight from config; unlike the gateway spells, the charges below
     * never halve them for the right staff.
     */
    @Override public int defaultSoulCost()      { return ModConfig.STOCK_TICKER_FOCUS_COST.get(); }
    @Override public int defaultCastDuration()  { return 0; }
    @Override public int defaultSpellCooldown() { return ModConfig.STOCK_TICKER_FOCUS_COOLDOWN.get(); }
    @Override public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) { return true; }
    @Override public SpellStat defaultStats()   { return new SpellStat(0, 0, 0, 0.0D, 0, 0.0F); }
    @Override public SpellType getSpellType()   { return EvdeLioMod.MECHANICAL; }
    @Override public SoundEvent CastingSound()  { return SoundEvents.f_11852_; }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (!(caster instanceof ServerPlayer player)) return;
        ItemStack focus = WandUtil.findFocus(caster);
        // A cast whose focus is not a RemoteStorageFocus is ignored silently.
        if (!(focus.m_41720_() instanceof com.evdelio.addon.common.item.RemoteStorageFocus)) return;

        if (!com.evdelio.addon.common.item.RemoteStorageFocus.isBound(focus)) {
            player.m_5661_(Component.m_237115_("info.evdelio.remote_storage_focus.not_bound"), true);
            return;
        }

        BlockPos boundPos = com.evdelio.addon.common.item.RemoteStorageFocus.getBoundPos(focus);
        ResourceLocation boundDim = com.evdelio.addon.common.item.RemoteStorageFocus.getBoundDimension(focus);
        // The focus says it is bound but the position or dimension can't be read, so the cast
        // returns with no message.
        if (boundPos == null || boundDim == null) return;

        if (player.m_20194_() == null) return;
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, boundDim);
        // getLevel returns null for a dimension the server doesn't have loaded.
        ServerLevel targetLevel = player.m_20194_().m_129880_(dimKey);
        if (targetLevel == null) {
            player.m_5661_(Component.m_237115_("info.evdelio.remote_storage_focus.dimension_unloaded"), true);
            return;
        }

        BlockEntity be = targetLevel.m_7702_(boundPos);
        if (!(be instanceof StockTickerBlockEntity stbe)) {
            player.m_5661_(Component.m_237115_("info.evdelio.remote_storage_focus.ticker_lost"), true);
            // A missing or replaced ticker also wipes the binding, so the next cast reports
            // not_bound instead.
            com.evdelio.addon.common.item.RemoteStorageFocus.clearBinding(focus);
            return;
        }

        if (!stbe.isKeeperPresent()) {
            player.m_5661_(Component.m_237115_("info.evdelio.remote_storage_focus.no_keeper"), true);
            return;
        }

        // The ticker's own interaction rule is checked against the caster, so remote access obeys
        // the same lock as local use.
        if (!stbe.behaviour.mayInteract(player)) {
            player.m_5661_(Component.m_237115_("info.evdelio.remote_storage_focus.locked"), true);
            return;
        }

        if (isShifting(caster)) {
            // ── 潜行：存入模式 Gui ──
            if (!player.m_7500_())
                SEHelper.decreaseSouls(player, this.defaultSoulCost());
            SEHelper.addCooldown(player, focus.m_41720_(),
                    (int) (this.defaultSpellCooldown() * ModAttributes.getCooldownDiscount(caster)));
            // No extra data is written for the client on the deposit path.
            NetworkHooks.openScreen(player,
                    new DepositProvider(stbe.behaviour.freqId, player),
                    buf -> {});
            playSound(worldIn, caster, this.CastingSound());
            return;
        }

        if (!player.m_7500_())
            SEHelper.decreaseSouls(player, this.defaultSoulCost());
        SEHelper.addCooldown(player, focus.m_41720_(),
                (int) (this.defaultSpellCooldown() * ModAttributes.getCooldownDiscount(caster)));

        // ── 非潜行：打开请求界面 + 发库存摘要 ──
        boolean showLockOption = stbe.behaviour.mayAdministrate(player)
                && Create.LOGISTICS.isLockable(stbe.behaviour.freqId);
        boolean isCurrentlyLocked = Create.LOGISTICS.isLocked(stbe.behaviour.freqId);

        // 诊断日志：输出玩家坐标 → 绑定 Ticker 坐标 + 潜行状态
        EvdeLioMod.LOGGER.info("STOCK_DIAG:SPELL player=({}:{},{},{}) → ticker=({}:{},{},{}) shift={}",
                worldIn.m_46472_().m_135782_(), player.m_146903_(), player.m_146904_(), player.m_146907_(),
                boundDim, boundPos.m_123341_(), boundPos.m_123342_(), boundPos.m_123343_(),
                isShifting(caster));

        // An anonymous provider builds the request menu around this exact ticker instance,
        // overriding its validity check.
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player p) {
                return new StockKeeperCategoryMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(),
                        containerId, inv, stbe) {
                    @Override
                    public boolean m_6875_(Player p) {
                        // 只要 Ticker 未被移除即保持可用，不校验距离
                        return !contentHolder.m_58901_();
                    }
                };
            }
            @Override
            public Component m_5446_() { return Component.m_237119_(); }
        },
        buf -> {
            // 写入三个字段：锁定选项、当前锁状态、Ticker 坐标
            buf.writeBoolean(showLockOption);
            // The buffer holds two booleans and then the ticker position, and the client reader
            // must consume them in that order.
            buf.writeBoolean(isCurrentlyLocked);
            buf.m_130064_(boundPos);
        });
        // Only the request path sends the ticker's recent summary; the sneaking path has already
        // returned without it.
        stbe.getRecentSummary().divideAndSendTo(player, boundPos);

        // The sound plays at the caster's position in the caster's level, not at the ticker.
        playSound(worldIn, caster, this.CastingSound());
    }

}
