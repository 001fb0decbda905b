/*
 * Puts a server player into spectator mode for a limited number of ticks, then restores their
 * earlier state. activate saves the game type, position, dimension and fly-speed value into
 * persistent data, sets a countdown from config and switches to spectator. onPlayerTick decrements
 * the countdown and, when it reaches zero, queues deactivate on the server. deactivate reads the
 * saved values, removes every tag, tells the client freecam is off and moves the player back.
 */
package com.evdelio.addon.common.events;

import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FreecamSpectatorHandler {

    /**
     * Persistent-data keys: TAG_ACTIVE marks a running session, and activate writes every key that
     * deactivate later removes.
     */
    private static final String TAG_ACTIVE = "EvdeLioSpectator";
    private static final String TAG_GAMETYPE = "SpectatorSavedGameType";
    private static final String TAG_POS_X = "SpectatorSavedX";
    private static final String TAG_POS_Y = "SpectatorSavedY";
    private static final String TAG_POS_Z = "SpectatorSavedZ";
    private static final String TAG_DIM = "SpectatorSavedDim";
    private static final String TAG_REMAINING = "SpectatorRemaining";
    private static final String TAG_FLY_SPEED = "SpectatorSavedFlySpeed";

    public static boolean isActive(ServerPlayer player) {
        return player.getPersistentData().m_128471_(TAG_ACTIVE);
    }

    public static void activate(ServerPlayer player) {
        var tag = player.getPersistentData();
        tag.m_128379_(TAG_ACTIVE, true);
        tag.m_128405_(TAG_GAMETYPE, player.f_8941_.m_9290_().m_46392_());
        tag.m_128347_(TAG_POS_X, player.m_20185_());
        tag.m_128347_(TAG_POS_Y, player.m_20186_());
        tag.m_128347_(TAG_POS_Z, player.m_20189_());
        tag.m_128359_(TAG_DIM, player.m_9236_().m_46472_().m_135782_().toString());
        // The countdown starts at the configured duration and drops by one per player tick in
        // onPlayerTick.
        tag.m_128405_(TAG_REMAINING, ModConfig.FREECAM_DURATION.get());
        tag.m_128350_(TAG_FLY_SPEED, player.m_150110_().m_35942_());

        player.m_143403_(GameType.SPECTATOR);
        // The config speed is scaled by 0.05, so a setting of 2 gives 0.1.
        player.m_150110_().m_35943_((float) (ModConfig.FREECAM_SPEED.get() * 0.05));
        player.m_6885_();
    }

    public static void deactivate(ServerPlayer player) {
        var tag = player.getPersistentData();
        // A second call to deactivate finds no active tag and returns without effect.
        if (!tag.m_128471_(TAG_ACTIVE)) return;

        int gameTypeId = tag.m_128451_(TAG_GAMETYPE);
        GameType savedType = GameType.m_46393_(gameTypeId);
        double x = tag.m_128459_(TAG_POS_X);
        double y = tag.m_128459_(TAG_POS_Y);
        double z = tag.m_128459_(TAG_POS_Z);
        String dimStr = tag.m_128461_(TAG_DIM);
        // A missing saved speed falls back to 0.05F.
        float flySpeed = tag.m_128441_(TAG_FLY_SPEED) ? tag.m_128457_(TAG_FLY_SPEED) : 0.05F;

        // 清理标签
        tag.m_128473_(TAG_ACTIVE);
        tag.m_128473_(TAG_GAMETYPE);
        tag.m_128473_(TAG_POS_X);
        tag.m_128473_(TAG_POS_Y);
        tag.m_128473_(TAG_POS_Z);
        tag.m_128473_(TAG_DIM);
        tag.m_128473_(TAG_REMAINING);
        tag.m_128473_(TAG_FLY_SPEED);

        // The client is told freecam is off before the game type and position change.
        ModNetwork.sendTo(player, new S2CSetFreecamPacket(false));

        // 在改变 gameType 之前重置 noPhysics
        player.f_19794_ = false;
        player.m_150110_().m_35943_(flySpeed);
        player.m_143403_(savedType);
        // Motion is reset on the server, and a motion packet with the same vector goes to the
        // client so both sides agree.
        player.m_20256_(Vec3.f_82478_);
        player.f_8906_.m_9829_(
                new ClientboundSetEntityMotionPacket(player.m_19879_(), Vec3.f_82478_)
        );

        player.f_19789_ = 0F;

        // The dimension string saved by activate is parsed back into a level key; if the server
        // has no such level, the player stays where they are.
        ServerLevel savedLevel = player.m_20194_().m_129880_(
                ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimStr))
        );
        if (savedLevel != null) {
            player.m_8999_(savedLevel, x, y, z, player.m_146908_(), player.m_146909_());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        var tag = player.getPersistentData();
        if (!tag.m_128471_(TAG_ACTIVE)) return;

        int remaining = tag.m_128451_(TAG_REMAINING) - 1;
        // At zero, the tag is set to 0 and deactivate is queued through execute instead of being
        // called inside the tick event.
        if (remaining <= 0) {
            tag.m_128405_(TAG_REMAINING, 0);
            player.m_20194_().execute(() -> deactivate(player));
        } else {
            tag.m_128405_(TAG_REMAINING, remaining);
        }
    }
}
