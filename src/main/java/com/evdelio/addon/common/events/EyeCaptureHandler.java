package com.evdelio.addon.common.events;

import com.Polarice3.Goety.common.entities.projectiles.EyeItemEntity;
import com.evdelio.addon.common.utils.GatewayUtil;

import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps eye entities from entering the world while a gateway is waiting to capture an eye.
 */
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EyeCaptureHandler {

    /**
     * Cancel eye entities joining the level if a gateway is ready to receive eyes.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // The flag is static and there is no level, side or position check. While it is set, every
        // eye joining any level is cancelled, not only eyes near the gateway.
        if (!GatewayUtil.pendingEyeCapture) {
            return;
        }

        // Cancel every eye entity while a capture is pending
        if (event.getEntity() instanceof EyeOfEnder ||
            event.getEntity() instanceof EyeItemEntity) {

            // Cancel the eye from entering the world
            event.setCanceled(true);
        }
    }
}
