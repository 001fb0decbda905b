/*
 * Reads a living entity's soul dominion capability and sends its state to the owning server
 * player's client.
 */
package com.evdelio.addon.common.utils;

import com.evdelio.addon.common.capabilities.ISoulDominion;
import com.evdelio.addon.common.capabilities.SoulDominionProvider;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSoulDominionSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class SoulDominionHelper {
    
    public static ISoulDominion getDominion(LivingEntity entity) {
        // Yields null when the entity lacks the capability, so callers must check.
        return entity.getCapability(SoulDominionProvider.CAPABILITY).orElse(null);
    }

    public static void sendSyncPacket(ServerPlayer player) {
        ISoulDominion dom = getDominion(player);
        // Without the capability no packet goes out; otherwise every field goes in one packet.
        if (dom != null) {
            ModNetwork.sendTo(player, new S2CSoulDominionSyncPacket(player.m_19879_(), dom.isActive(), dom.getExpireTick(), dom.getLinkedServants(), dom.getRange(), dom.getDuration()));
        }
    }
}
