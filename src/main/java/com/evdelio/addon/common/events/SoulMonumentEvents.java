/*
 * Wires the soul monument into world events. Villager deaths near a recording monument are
 * reported to it. A tagged taglock kit used on a monument starts recording one of the player's own
 * living servants, and the kit's tag is used up only on success. Entities flagged
 * monument_summoned don't die normally: a lethal hit is replaced by a ray, particle and sound
 * effect plus removal, their drops are cancelled, and when their owner hurts something, each idle
 * one in the level targets it. Sneak-left-clicking a monument with an empty hand runs its
 * step-by-step clear and reports each step in the action bar.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.items.magic.TaglockKit;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.evdelio.addon.common.block.SoulMonumentBlock;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.init.ModParticleTypes;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Soul Monument 機制事件處理器
 *
 * 處理村民死亡監聽和記錄功能，以及輔助方法
 */
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulMonumentEvents {

    // 村民死亡事件監聽器 - 核心紀錄功能
    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) {
            return;
        }

        // 僅伺服器端執行
        Level level = villager.m_9236_();
        if (level.f_46443_) {
            return;
        }
        ServerLevel serverLevel = (ServerLevel) level;

        BlockPos villagerPos = villager.m_20183_(); // 使用村民當前位置

        // 檢查 10 格半徑範圍內的 Soul Monument
        int range = SoulMonumentBlockEntity.DETECTION_RANGE;
        // Every position from -range to +range on each axis is checked; with a range of 10, that
        // is 21 × 21 × 21 = 9261 block-entity lookups per villager death. Every recording monument
        // found is notified, so nearby monuments can each record the same death.
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    BlockPos checkPos = villagerPos.m_7918_(dx, dy, dz);

                    if (level.m_7702_(checkPos) instanceof SoulMonumentBlockEntity monument) {
                        if (monument.isRecording()) {
                            // The villager's position is passed, not the monument's, so the
                            // monument learns where the death happened.
                            monument.onVillagerDeath(serverLevel, villagerPos);
                        }
                    }
                }
            }
        }
    }

    // 英魂之碑召喚僕從的生命錯覺 + 死亡特效
    // When HP <= 0, suppress death and play the monument death effect
    @SubscribeEvent
    public static void onMonumentServantHurt(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.getPersistentData().m_128471_("evdelio.monument_summoned")) return;
        if (entity.m_9236_().f_46443_) return;
        // Only lethal hits are caught: with 6 HP, 5 damage leaves 1 and passes through, while 6
        // damage leaves 0 and triggers the effect.
        if (entity.m_21223_() - event.getAmount() > 0) return;

        spawnMonumentDeathParticles((ServerLevel) entity.m_9236_(), entity);
        event.setCanceled(true);
        entity.m_146870_(); // discard() - no drops, death event won't fire
    }

    // 禁止掉落物
    @SubscribeEvent
    public static void onMonumentServantDrops(LivingDropsEvent event) {
        // Covers flagged entities that still reach the drop stage, whose loot would otherwise
        // fall.
        if (event.getEntity().getPersistentData().m_128471_("evdelio.monument_summoned")) {
            event.setCanceled(true);
        }
    }

    // 死亡特效
    @SubscribeEvent
    public static void onMonumentServantDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.getPersistentData().m_128471_("evdelio.monument_summoned")) return;
        if (entity.m_9236_().f_46443_) return;

        // Deaths that reach this event get the same effect as a lethal hit caught in
        // onMonumentServantHurt.
        spawnMonumentDeathParticles((ServerLevel) entity.m_9236_(), entity);
    }

    // 英魂之碑僕從瞬間集火：當 monument 主人攻擊任何生物時，
    // 所有沒有目標的 monument 僕從立即攻擊同一目標
    @SubscribeEvent
    public static void onMonumentOwnerAttack(LivingHurtEvent event) {
        // Focus fire starts only when m_7639_ of the source is a server player, which the
        // ServerLevel cast below relies on.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        LivingEntity target = event.getEntity();
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Scans every entity that the level's m_8583_ yields, so the cost grows with the level's
        // entity count. Servants that already have an m_5448_ target keep it.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Mob mob
                    && mob instanceof IOwned owned
                    && mob.getPersistentData().m_128471_("evdelio.monument_summoned")
                    && owned.getTrueOwner() == player
                    && mob.m_5448_() == null
                    && mob.m_6084_()) {
                mob.m_6710_(target);
            }
        }
    }

    // 生成英魂之碑死亡特效：Scaled God Ray + 散落粒子 + 音效
    public static void spawnMonumentDeathParticles(ServerLevel level, Entity entity) {
        float w = entity.m_20205_();
        float h = entity.m_20206_();

        // Scaled God Ray
        ServerParticleUtil.sendAlwaysVisibleParticles(level,
                ModParticleTypes.SCALED_GOD_RAY.get(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                0, w, h, 0, 1.0D);

        // 散落粒子，數量隨體型增加
        int count = Math.max(30, (int)(w * h * 25));
        // Centred at mid-height with spreads of half the width and height, so the burst fills the
        // entity's body.
        level.m_8767_(ParticleTypes.f_123746_,
                entity.m_20185_(), entity.m_20186_() + h / 2, entity.m_20189_(),
                count, w / 2, h / 2, w / 2, 0.2D);

        // 音效
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12556_, SoundSource.NEUTRAL, 2.0F, 1.0F);
    }

    // 尋找屬於此玩家且存活的僕從，找不到則回傳 null
    private static Entity findValidServant(Level level, UUID entityUUID, Player player) {
        if (level instanceof ServerLevel serverLevel) {
            // Linear scan for the first entity with this UUID. Once found, the answer is final: a
            // dead entity, a non-IOwned entity, or one whose getOwnerId differs from the player's
            // UUID gives null without searching further.
            for (Entity entity : serverLevel.m_8583_()) {
                if (entity.m_20148_().equals(entityUUID)) {
                    if (!entity.m_6084_()) return null;

                    if (entity instanceof IOwned owned) {
                        if (!player.m_20148_().equals(owned.getOwnerId())) {
                            return null;
                        }
                        return entity;
                    } else {
                        return null; // Not IOwned = not a servant
                    }
                }
            }
            return null;
        }
        // A client-side level never yields a servant.
        return null;
    }

    // 左鍵點擊 Soul Monument：Shift + 空手 = 清除 tagged
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        if (level.f_46443_) return;

        if (!player.m_6144_()) return;
        if (!player.m_21205_().m_41619_()) return;

        BlockPos pos = event.getPos();
        // The monument is two blocks tall; a click on the upper half is moved down one block so
        // the block-entity lookup targets the lower half.
        if (level.m_8055_(pos).m_60734_() instanceof SoulMonumentBlock
                && level.m_8055_(pos).m_61143_(SoulMonumentBlock.HALF) == DoubleBlockHalf.UPPER) {
            pos = pos.m_7495_();
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof SoulMonumentBlockEntity monument) {
            if (!monument.isOwner(player)) return;

            // Cancelled for the owner before the clear runs, so the click's normal handling stops
            // even when no message follows.
            event.setCanceled(true);

            // handleClearClick receives the m_46467_ value to judge the step sequence; 1 and 2
            // report progress, 0 reports completion, and -1 or any other value shows nothing.
            int result = monument.handleClearClick(level.m_46467_());
            if (result == -1) {
                // 不顯示訊息
            } else if (result == 0) {
                player.m_5661_(Component.m_237115_("info.evdelio.soul_monument.clear_done"), true);
            } else if (result == 1) {
                player.m_5661_(Component.m_237115_("info.evdelio.soul_monument.clear_step1"), true);
            } else if (result == 2) {
                player.m_5661_(Component.m_237115_("info.evdelio.soul_monument.clear_step2"), true);
            }
        }
    }

    // 右鍵點擊 Soul Monument 的處理器
    // 僅處理 Tagged Taglock Kit → 啟動紀錄
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        if (level.f_46443_) return; // 僅伺服器端

        ItemStack held = event.getItemStack();

        // 僅處理 Tagged Taglock Kit（紀錄啟動）
        if (!(held.m_41720_() instanceof TaglockKit)) return;
        // A non-kit item or an empty kit leaves the event uncancelled, so normal item use goes
        // ahead.
        if (!TaglockKit.hasEntity(held)) return; // 空的 Taglock Kit 無效果

        BlockPos pos = event.getPos();

        // 如果點擊的是上半部，移到下半部
        if (level.m_8055_(pos).m_60734_() instanceof SoulMonumentBlock
                && level.m_8055_(pos).m_61143_(SoulMonumentBlock.HALF) == DoubleBlockHalf.UPPER) {
            pos = pos.m_7495_();
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof SoulMonumentBlockEntity monument) {
            // 早期錯誤檢查：在消耗物品前給出反饋
            if (monument.isRecording()) {
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("info.evdelio.soul_monument.already_recording"), true);
                }
                return;
            }
            if (monument.isFull()) {
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("info.evdelio.soul_monument.full"), true);
                }
                return;
            }

            // A kit that passed hasEntity but has no Tagged UUID in its tag ends silently, with
            // nothing consumed.
            if (!held.m_41782_() || !held.m_41783_().m_128441_("Tagged")) return;

            UUID targetUUID = held.m_41783_().m_128342_("Tagged");
            // Ownership is checked here by UUID through getOwnerId, unlike the true-owner object
            // check in onMonumentOwnerAttack.
            Entity target = findValidServant(level, targetUUID, player);

            if (target == null) {
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("info.evdelio.soul_monument.not_a_servant"), true);
                }
                return;
            }

            if (target instanceof IOwned owned && !SoulMonumentBlockEntity.isMonumentBindable(target, owned)) {
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("info.evdelio.soul_monument.bindable_temp_servant"), true);
                }
                return;
            }

            // 嘗試開始紀錄
            if (monument.tryStartRecording(player, targetUUID)) {
                // 成功 → 消耗 Taglock Kit
                TaglockKit.removeEntity(held);
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("info.evdelio.soul_monument.recording_started"), true);
                }
                // Cancelled only after a successful start; when tryStartRecording returns false,
                // the kit keeps its tag, no message is sent and the click proceeds normally.
                event.setCanceled(true);
            }
        }
    }
}
