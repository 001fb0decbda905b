/*
 * Returns a server player to a saved origin once their stored return time is reached. On each tick
 * it compares the return time kept in persistent data with the level's tick value. When the return
 * is due, it removes every origin tag, moves the player within the level or through an
 * ArcaTeleporter to the origin dimension, and sends a message and a sound.
 */
package com.evdelio.addon.common.events;

import com.Polarice3.Goety.common.events.ArcaTeleporter;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// 到达返回时间后将玩家送回原位置
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RiftWalkEvents {

    private static final String TAG_ORIGIN_DIM = "evdelio.origin_dim";
    private static final String TAG_ORIGIN_X = "evdelio.origin_x";
    private static final String TAG_ORIGIN_Y = "evdelio.origin_y";
    private static final String TAG_ORIGIN_Z = "evdelio.origin_z";
    private static final String TAG_RETURN_TIME = "evdelio.return_time";

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        if (!(entity instanceof ServerPlayer player)) return;  // 仅处理玩家

        CompoundTag data = player.getPersistentData();
        // The return-time key is the only marker of a pending return; players without it are
        // skipped.
        if (!data.m_128441_(TAG_RETURN_TIME)) return;

        long returnTime = data.m_128454_(TAG_RETURN_TIME);
        if (player.m_9236_().m_46467_() < returnTime) return;

        String dimStr = data.m_128461_(TAG_ORIGIN_DIM);
        double ox = data.m_128459_(TAG_ORIGIN_X);
        double oy = data.m_128459_(TAG_ORIGIN_Y);
        double oz = data.m_128459_(TAG_ORIGIN_Z);

        // Tags are removed before the move, so if the origin level is missing the return is
        // dropped rather than retried on every tick.
        data.m_128473_(TAG_ORIGIN_DIM);
        data.m_128473_(TAG_ORIGIN_X);
        data.m_128473_(TAG_ORIGIN_Y);
        data.m_128473_(TAG_ORIGIN_Z);
        data.m_128473_(TAG_RETURN_TIME);

        ResourceKey<Level> originDim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimStr));
        Vec3 originPos = new Vec3(ox, oy, oz);
        ServerLevel currentLevel = (ServerLevel) player.m_9236_();
        ServerLevel targetLevel = player.m_20194_().m_129880_(originDim);

        if (targetLevel == null) return;

        // In the same level the player moves by coordinates through m_6021_; in another level,
        // changeDimension uses an ArcaTeleporter aimed at the saved position.
        if (currentLevel == targetLevel) {
            player.m_6021_(ox, oy, oz);
        } else {
            player.changeDimension(targetLevel, new ArcaTeleporter(originPos));
        }

        player.m_5661_(Component.m_237115_("info.evdelio.rift_walk.return"), true);
        player.m_5496_(SoundEvents.f_11852_, 1.0f, 1.0f);
    }
}
