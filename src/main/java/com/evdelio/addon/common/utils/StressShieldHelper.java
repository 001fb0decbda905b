/*
 * Reads an entity's stress shield capability and sends a player's shield values to their client in
 * one update packet.
 */
package com.evdelio.addon.common.utils;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.capabilities.StressShieldProvider;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CStressShieldUpdatePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class StressShieldHelper {

    public static IStressShield getShield(LivingEntity entity){
        // Returns null when the entity lacks the capability.
        return entity.getCapability(StressShieldProvider.CAPABILITY).orElse(null);
    }

    public static void sendUpdatePacket(ServerPlayer player) {
        IStressShield shield = getShield(player);
        // Players without a shield get no packet.
        if(shield != null){
            ModNetwork.sendTo(player, new S2CStressShieldUpdatePacket(
                    player.m_19879_(), shield.getShield(), shield.getMaxShield(), shield.getExpireTick(), shield.getLastHurtTick()
            ));
        }
    }
}
