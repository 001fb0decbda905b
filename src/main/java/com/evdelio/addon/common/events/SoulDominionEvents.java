/*
 * Lets a player's active soul dominion push incoming damage onto linked servants, and keeps that
 * link list current. When a server-side player is attacked, an unexpired dominion with living
 * linked servants splits the amount evenly among them and cancels the player's own damage. At the
 * end of each player tick, the dominion is cleared when it has expired. Every 20 ticks, its list
 * is rebuilt from owned, living entities near the player. Each clear or list change is paired with
 * sendSyncPacket so the client HUD matches the server.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.api.entities.IOwned;
import com.evdelio.addon.common.capabilities.ISoulDominion;
import com.evdelio.addon.common.utils.SoulDominionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Soul Dominion 機制事件處理器
 *
 * 處理靈魂領域的生命週期管理和傷害轉移功能
 */
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulDominionEvents {

    // 最高優先級以確保我們在其他模組之前攔截攻擊
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        // Attacks another handler already cancelled are skipped, so servants never take damage the
        // player wouldn't have taken.
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return; // 僅伺服器端

        // 帶有這兩種傷害類型標籤的傷害不轉移
        if (event.getSource().m_269533_(DamageTypeTags.f_268437_) ||
            event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        if (event.getAmount() <= 0) return;

        // 獲取領域能力
        ISoulDominion dom = SoulDominionHelper.getDominion(player);
        if (dom == null || !dom.isActive()) return;

        // 檢查領域是否過期
        long gameTime = player.m_9236_().m_46467_();
        // Expiry is checked here too, since an attack can come before the tick handler's check;
        // the dominion still works on the exact expire tick.
        if (gameTime > dom.getExpireTick()) {
            dom.clear();
            if (player instanceof ServerPlayer sp) {
                SoulDominionHelper.sendSyncPacket(sp); // 移除 HUD
            }
            return;
        }

        // 查找所有存活的僕從
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        List<LivingEntity> aliveServants = new ArrayList<>();

        // The linked list can be up to 20 ticks old, so UUIDs that m_8791_ can't resolve to a
        // LivingEntity, and dead servants, are dropped here.
        for (UUID uuid : dom.getLinkedServants()) {
            if (serverLevel.m_8791_(uuid) instanceof LivingEntity living) {
                if (living.m_6084_()) {
                    aliveServants.add(living);
                }
            }
        }

        // 無存活僕從？清除領域並同步
        if (aliveServants.isEmpty()) {
            dom.clear();
            if (player instanceof ServerPlayer sp) {
                SoulDominionHelper.sendSyncPacket(sp); // 移除 HUD
            }
            return;
        }

        // 計算分攤傷害
        float damagePerServant = event.getAmount() / aliveServants.size();

        // 將傷害轉移給每個僕從
        for (LivingEntity servant : aliveServants) {
            // Each servant is hit with the original source, so the attacker and damage type carry
            // over.
            servant.m_6469_(event.getSource(), damagePerServant);
        }

        // 取消玩家的原始傷害
        event.setCanceled(true);
    }

    // 玩家 Tick 事件處理器 - 清理過期的領域並動態更新僕從連結
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ISoulDominion dom = SoulDominionHelper.getDominion(player);
        if (dom == null || !dom.isActive()) return;

        long gameTime = player.m_9236_().m_46467_();

        // 每個 Tick 檢查過期
        if (gameTime > dom.getExpireTick()) {
            dom.clear();
            // 同步以移除 HUD（清空 servants 列表）
            SoulDominionHelper.sendSyncPacket(player);
            return;
        }

        // 每秒動態更新一次僕從連結（每 20 ticks）
        if (player.f_19797_ % 20 == 0) {
            // Candidates must be alive, must not be the player, must implement IOwned and must
            // report this exact player object from getTrueOwner, searched within the player's box
            // passed through m_82400_(range).
            ServerLevel serverLevel = (ServerLevel) player.m_9236_();
            int range = dom.getRange();

            // 查找當前範圍內由此玩家擁有的所有存活僕從
            List<LivingEntity> currentServants = serverLevel.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(range),
                e -> e != player
                    && e.m_6084_()
                    && e instanceof IOwned owned
                    && owned.getTrueOwner() == player
            );

            // 如果沒有僕從留下，清除領域並同步 HUD
            if (currentServants.isEmpty()) {
                dom.clear();
                SoulDominionHelper.sendSyncPacket(player);
                return;
            }

            // 將當前僕從列表與已連結列表同步
            // 這處理新召喚的僕從加入分攤傷害池
            // 以及死亡/傳送出範圍的僕從被移除
            List<UUID> newServants = currentServants.stream()
                .map(Entity::m_20148_)
                .collect(Collectors.toList());

            // 如果列表改變，更新並同步
            if (!newServants.equals(dom.getLinkedServants())) {
                dom.setLinkedServants(newServants);
                SoulDominionHelper.sendSyncPacket(player);
            }
        }
    }
}
