/*
 * Fires the spells held in flesh-casket curios when their wearer is hurt, and keeps charging
 * spells running across server ticks. onLivingHurt collects every casket from the player's curios
 * and passes each one whose trigger type and health threshold match to tryAutoCast. tryAutoCast
 * builds a temporary staff around each focus in the casket and registers it with
 * PhantomWandManager. It then casts the spell once, either finishing it on the spot or queuing a
 * ChannelTask in ACTIVE_CHANNELS. onServerTick advances those tasks, stops the finished ones, and
 * schedules a PhantomWandManager clear with 400 once a player's last task ends.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.IBlockSpell;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.ITouchSpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.projectiles.AbstractBeam;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.LichdomHelper;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.common.item.curio.TriggerType;
import com.evdelio.addon.common.utils.PhantomWandManager;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FleshCasketEvents {

    /**
     * Key on the casket stack holding the level tick of its last successful cast; tryAutoCast
     * refuses a new cast less than 5 ticks after it.
     */
    private static final String TAG_LAST_CAST_TICK = "evdelio.flesh_casket_last_cast";

    /**
     * Running charging spells per player UUID. Tasks are added in tryAutoCast and drained in
     * onServerTick, and a player's key is removed as soon as their list is empty.
     */
    private static final Map<UUID, List<ChannelTask>> ACTIVE_CHANNELS = new ConcurrentHashMap<>();

    /**
     * One charging spell kept alive after an auto-cast. It re-runs useSpell each tick, fires
     * SpellResult whenever the spell's cooldown has elapsed, and records the beams those results
     * create so stop can act on them.
     */
    private static class ChannelTask {
        final ServerPlayer player;
        final ISpell spell;
        final ItemStack staffStack;
        final SpellStat spellStat;
        final int castUp;
        final int maxShots;
        final ItemStack focusStack; // 保存焦点栈用于 stopSpell
        final List<AbstractBeam> managedBeams = new ArrayList<>();
        /**
         * castTicks counts ticks since the task began; coolAcc counts ticks since the last
         * SpellResult, once the warm-up has passed.
         */
        int castTicks = 0;
        int coolAcc = 0;

        ChannelTask(ServerPlayer player, ISpell spell, ItemStack staffStack, SpellStat spellStat, ItemStack focusStack) {
            this.player = player;
            this.spell = spell;
            this.staffStack = staffStack;
            // Builds a separate SpellStat from the passed values, so this task keeps its own copy
            // of the stats.
            this.spellStat = new SpellStat(spellStat.potency, spellStat.duration, spellStat.range,
                    spellStat.radius, spellStat.burning, spellStat.velocity);
            this.focusStack = focusStack;
            if (spell instanceof IChargingSpell cs) {
                this.castUp = cs.castUp(player, staffStack);
                // The shot count is at least 60: a spell reporting 20 shots still runs for 60 plus
                // castUp ticks, and a non-charging spell gets 60 directly.
                this.maxShots = Math.max(cs.shotsNumber(player, staffStack), 60);
            } else {
                this.castUp = 0;
                this.maxShots = 60;
            }
        }

        /**
         * Advances the task by one tick and returns whether it should keep running; false makes
         * onServerTick call stop and drop the task. With castUp 10 and maxShots 60, useSpell runs
         * on ticks 1 to 70, and the task ends after the 70th.
         */
        boolean tick() {
            if (!player.m_6084_()) return false;

            castTicks++;
            ServerLevel level = (ServerLevel) player.m_9236_();
            spell.useSpell(level, player, staffStack, castTicks, spellStat);

            if (spell instanceof IChargingSpell cs) {
                // Cooldown counting starts once castTicks reaches castUp; a castUp of zero or less
                // starts it at once.
                if (castTicks >= castUp || castUp <= 0) {
                    coolAcc++;
                    int cd = cs.Cooldown(player, staffStack, maxShots);
                    // Each time coolAcc reaches the spell's cooldown, one result fires and the
                    // count restarts. A cooldown of 4 fires on the 4th, 8th and 12th counted
                    // ticks; a cooldown of 0 or less fires on every tick.
                    if (coolAcc >= cd) {
                        coolAcc = 0;
                        spell.SpellResult(level, player, staffStack, spellStat);
                        // 接管本轮产生的新梁
                        List<AbstractBeam> freshBeams = level.m_6443_(AbstractBeam.class,
                                player.m_20191_().m_82400_(5.0), beam ->
                                beam.getOwner() == player
                                        && beam.itemBase
                                        && !managedBeams.contains(beam));
                        // Each beam found is switched to itemBase false and recorded, so the
                        // filter skips it on later rounds and stop can act on it.
                        for (AbstractBeam beam : freshBeams) {
                            beam.setItemBase(false);
                            managedBeams.add(beam);
                        }
                    }
                }
            }

            return castTicks < maxShots + castUp;
        }

        /**
         * Calls stopSpell with the saved focus and the tick count reached, then acts on each
         * tracked beam and clears the list so none is handled twice.
         */
        void stop() {
            ServerLevel level = (ServerLevel) player.m_9236_();
            spell.stopSpell(level, player, staffStack,
                    focusStack.m_41619_() ? ItemStack.f_41583_ : focusStack,
                    castTicks, spellStat);
            for (AbstractBeam beam : managedBeams) {
                if (beam.m_6084_()) beam.m_146870_();
            }
            managedBeams.clear();
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens once per server tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        // PhantomWandManager is ticked before any channel task advances.
        PhantomWandManager.tick();

        // The inner removeIf ticks each task; a task that reports done is stopped before removal,
        // so its spell ends and its beams are handled. The outer removeIf drops a player's entry
        // once no tasks remain.
        ACTIVE_CHANNELS.entrySet().removeIf(entry -> {
            List<ChannelTask> tasks = entry.getValue();
            tasks.removeIf(task -> {
                if (!task.tick()) {
                    task.stop();
                    return true;
                }
                return false;
            });
            if (tasks.isEmpty()) {
                // The player's last task has just ended, so the staff clear is scheduled here; the
                // finally block in tryAutoCast skips it while channels are still active.
                PhantomWandManager.scheduleClear(entry.getKey(), 400);
                return true;
            }
            return false;
        });
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Only server players are handled; every other entity returns here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // A player may wear several caskets, and each is judged on its own trigger type.
        List<ItemStack> caskets = findAllFleshCaskets(player);
        if (caskets.isEmpty()) return;

        float maxHealth = player.m_21233_();
        // Health left after this hit, taken from the event amount. For example, 20 max, 12 current
        // and 3 damage give 9, a ratio of 0.45.
        float healthAfterHit = player.m_21223_() - event.getAmount();

        for (ItemStack casketStack : caskets) {
            TriggerType trigger = FleshCasketItem.getTriggerType(casketStack);

            // Trigger A fires on every hurt, with no health check.
            if (trigger == TriggerType.A) {
                tryAutoCast(player, casketStack);
                continue;
            }

            if (trigger == TriggerType.B || trigger == TriggerType.C) {
                // B uses a fixed 0.5 threshold; C reads a percentage from config, so 30 becomes
                // 0.30. With a ratio of 0.45, B fires and a C set to 30 does not.
                float threshold = (trigger == TriggerType.B)
                        ? 0.5f
                        : ModConfig.FLESH_CASKET_THRESHOLD.get() / 100.0f;
                if (healthAfterHit / maxHealth <= threshold) {
                    tryAutoCast(player, casketStack);
                }
            }
        }
    }

    /**
     * True only when the player has a non-empty task list; tryAutoCast uses it to decide whether
     * to schedule the staff clear.
     */
    private static boolean hasActiveChannels(UUID playerUUID) {
        List<ChannelTask> tasks = ACTIVE_CHANNELS.get(playerUUID);
        return tasks != null && !tasks.isEmpty();
    }

    /**
     * Casts every focus in the casket's item handler once. Guards run in order: a tier above 1
     * needs lichdom (and sends a message otherwise), then the 5-tick gap since the last cast, then
     * the m_36335_ check on the casket's item. A failing guard returns without casting.
     */
    private static void tryAutoCast(ServerPlayer player, ItemStack casketStack) {
        int tier = FleshCasketItem.getTier(casketStack);
        if (tier > 1 && !LichdomHelper.isLich(player)) {
            player.m_5661_(Component.m_237115_("info.evdelio.flesh_casket.no_lich"), true);
            return;
        }

        long currentTick = player.m_9236_().m_46467_();
        long lastCast = casketStack.m_41784_().m_128454_(TAG_LAST_CAST_TICK);
        if (currentTick - lastCast < 5) return;

        if (player.m_36335_().m_41519_(casketStack.m_41720_())) return;

        // A casket without an item handler capability has no foci to cast.
        Optional<IItemHandler> invOpt = casketStack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        if (invOpt.isEmpty()) return;
        IItemHandler inv = invOpt.get();
        boolean anyFired = false;
        int maxCooldown = 0;
        ServerLevel level = (ServerLevel) player.m_9236_();

        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack focusStack = inv.getStackInSlot(i);
            if (focusStack.m_41619_()) continue;
            if (!(focusStack.m_41720_() instanceof IFocus iFocus)) continue;
            ISpell spell = iFocus.getSpell();
            if (spell == null) continue;
            // Souls charged are half the spell's cost, reduced further by tier: a cost of 100
            // becomes 50 at tier 1, 25 at tier 2 and 5 at tier 3, each step truncated by the int
            // cast.
            int halfCost = spell.soulCost(player, ItemStack.f_41583_) / 2;

            if (tier == 2) halfCost = (int) (halfCost * 0.5d);
            if (tier == 3) halfCost = (int) (halfCost * 0.1d);

            // A focus the player cannot afford is skipped, unless m_7500_ holds; in that case the
            // cost is neither checked nor charged.
            if (!player.m_7500_() && SEHelper.getSoulAmountInt(player) < halfCost) continue;

            ItemStack staffStack;
            // A fresh staff is made for every cast. Tier 3 or above with a necromancy spell gets
            // Goety's nameless staff; every other case gets the addon's dummy wand, using the
            // tier-2 wand from tier 2 up and the T1 wand below that.
            if (tier >= 3 && spell.getSpellType() == SpellType.NECROMANCY) {
                staffStack = new ItemStack(ModItems.NAMELESS_STAFF.get());
            } else {
                staffStack = new ItemStack(tier >= 2
                        ? com.evdelio.addon.init.ModItems.AUTO_CAST_DUMMY_WAND.get()
                        : com.evdelio.addon.init.ModItems.AUTO_CAST_DUMMY_WAND_T1.get());
            }
            // The focus goes into slot 0 of the temporary staff.
            SoulUsingItemHandler.get(staffStack).setStackInSlot(0, focusStack);

            // The staff is registered before conditionsMet runs, and the finally block still
            // schedules its clear when conditionsMet fails and continue skips the rest.
            PhantomWandManager.set(player, staffStack);
            try {
                if (!spell.conditionsMet(level, player)) continue;

                SpellStat spellStat = WandUtil.getStats(player, spell);
                // Tier 2 adds 2 potency and tier 3 adds 4 in total to the stats from WandUtil.
                if (tier >= 2) spellStat.potency += 2;
                if (tier >= 3) spellStat.potency += 2;

                spell.startSpell(level, player, staffStack, spellStat);
                // useSpell is called right after startSpell, with 60 as its tick count.
                spell.useSpell(level, player, staffStack, 60, spellStat);

                // A charging spell is handed to a ChannelTask that onServerTick drives. Any other
                // spell resolves within this call: the main result, then the touch and block
                // results if it has those interfaces, then stopSpell.
                if (spell instanceof IChargingSpell) {
                    ACTIVE_CHANNELS.computeIfAbsent(player.m_20148_(), k -> new ArrayList<>())
                            .add(new ChannelTask(player, spell, staffStack, spellStat, focusStack));
                } else {
                    spell.SpellResult(level, player, staffStack, spellStat);

                    if (spell instanceof ITouchSpell touchSpell) {
                        LivingEntity target = spell.getTarget(player);
                        if (target != null && touchSpell.targetConditions(level, player, target, staffStack, spellStat)) {
                            touchSpell.touchResult(level, player, target, staffStack, spellStat);
                        }
                    }

                    if (spell instanceof IBlockSpell blockSpell) {
                        int range = spellStat.getRange();
                        // A range of zero or less falls back to 16 for the block lookup.
                        if (range <= 0) range = 16;
                        BlockHitResult hit = spell.blockResult(level, player, range);
                        if (blockSpell.rightBlock(level, player, hit.m_82425_(), hit.m_82434_(), spellStat)) {
                            blockSpell.blockResult(level, player, staffStack, hit.m_82425_(), hit.m_82434_(), spellStat);
                        }
                    }

                    spell.stopSpell(level, player, staffStack,
                            focusStack.m_41619_() ? ItemStack.f_41583_ : focusStack, 60, spellStat);
                }
            } finally {
                if (!hasActiveChannels(player.m_20148_())) {
                    PhantomWandManager.scheduleClear(player.m_20148_(), 400);
                }
            }

            // Souls are taken only after the focus fired, so a focus that fails conditionsMet
            // costs nothing.
            if (!player.m_7500_()) {
                SEHelper.decreaseSouls(player, halfCost);
            }

            // Cooldown is scaled by tier and truncated: 100 becomes 80 at tier 2 and 40 at tier 3.
            // The largest value among the fired foci is kept.
            int cd = spell.spellCooldown(player);
            if (tier == 2) cd = (int) (cd * 0.8);
            if (tier == 3) cd = (int) (cd * 0.4);
            if (cd > maxCooldown) maxCooldown = cd;
            anyFired = true;
        }

        // The last-cast tick, the player's item cooldown and the casket's stored cooldown are set
        // only if a focus fired. A config cooldown above 0 overrides the spell-derived one; a
        // value of 0 or less uses maxCooldown.
        if (anyFired) {
            casketStack.m_41784_().m_128356_(TAG_LAST_CAST_TICK, currentTick);
            int configCd = ModConfig.FLESH_CASKET_COOLDOWN.get();
            int finalCd = configCd > 0 ? configCd : maxCooldown;
            player.m_36335_().m_41524_(casketStack.m_41720_(), finalCd);

            FleshCasketItem.setCooldown(casketStack, finalCd);
        }
    }

    /**
     * Collects every curio slot stack whose item is a FleshCasketItem; returns an immutable empty
     * list when there is no curios inventory.
     */
    private static List<ItemStack> findAllFleshCaskets(ServerPlayer player) {
        ICuriosItemHandler handler = CuriosApi.getCuriosInventory(player).orElse(null);
        if (handler == null) return List.of();

        List<ItemStack> result = new ArrayList<>();
        handler.getCurios().forEach((ident, stacks) -> {
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStacks().getStackInSlot(i);
                if (stack.m_41720_() instanceof FleshCasketItem) {
                    result.add(stack);
                }
            }
        });
        return result;
    }
}
