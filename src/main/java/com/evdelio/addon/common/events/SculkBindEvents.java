/*
 * Keeps server-side persistent-data tags for sculk locks and warden binds up to date. On each tick
 * of a living entity, the four sculk_lock keys are removed once the m_46467_ value reaches
 * sculk_lock_end. For wardens only, their hidden state is then cleared when visible_at comes due.
 * When a warden kills the entity whose UUID it stores under bind_target, its anger turns to the
 * bind_caster player and both bind keys are removed, so a bind fires once.
 */
package com.evdelio.addon.common.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SculkBindEvents {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Tags are read and removed only on the server side, never on the client copy of the
        // entity.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        cleanExpiredLock(entity);
        handleWardenVisibility(entity);
    }

    // 僅清除到期的鎖定標籤
    private static void cleanExpiredLock(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();

        if (!data.m_128441_("evdelio.sculk_lock_end")) { // 確保標籤存在
            return;
        }

        // Expiry is inclusive: with sculk_lock_end at 1200, the lock still holds at 1199 and all
        // four keys are removed at 1200.
        if (entity.m_9236_().m_46467_() < data.m_128454_("evdelio.sculk_lock_end")) { // 檢查是否到期
            return;
        }

        // 刪除到期的鎖定標籤
        data.m_128473_("evdelio.sculk_lock_x");
        data.m_128473_("evdelio.sculk_lock_y");
        data.m_128473_("evdelio.sculk_lock_z");
        data.m_128473_("evdelio.sculk_lock_end");
    }

    // 綁定目標被守衛者殺死後，讓守衛者轉而對施法者產生憤怒，並移除綁定標籤
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().f_46443_) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof Warden warden)) {
            return; // 確保死亡原因是守衛者
        }

        CompoundTag tag = warden.getPersistentData();
        if (!tag.m_128403_("evdelio.bind_caster")) {
            return; // 確保施法者存在
        }
        if (!dead.m_20148_().equals(tag.m_128342_("evdelio.bind_target"))) {
            return; // 確保死亡的是目標
        }

        // **讓守衛者感知施法者**
        if (warden.m_9236_().m_46003_(tag.m_128342_("evdelio.bind_caster")) instanceof ServerPlayer player) {
            warden.m_219387_(player, 100, false); // 增加守衛者對施法者的憤怒值
        }

        // **移除追蹤標籤**
        tag.m_128473_("evdelio.bind_caster");
        tag.m_128473_("evdelio.bind_target");
    }

    // 追蹤守衛者的隱形狀態
    private static void handleWardenVisibility(LivingEntity entity) {
        if (entity instanceof Warden warden) {
            CompoundTag tag = entity.getPersistentData();
            long visibleAt = tag.m_128454_("evdelio.visible_at");
            // Zero or below means no reveal is pending; removing the key after use keeps the
            // warden from being made visible again on every tick.
            if (visibleAt > 0) {
                if (entity.m_9236_().m_46467_() >= visibleAt) {
                    warden.m_6842_(false); // 解除隱身
                    tag.m_128473_("evdelio.visible_at");
                }
            }
        }
    }
}
