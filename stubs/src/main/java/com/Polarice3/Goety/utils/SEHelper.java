// Stand-in for Goety's SEHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.Polarice3.Goety.common.events.spell.ChangeSoulEnergyEvent;
import com.Polarice3.Goety.common.magic.FocusCooldown;
import com.Polarice3.Goety.init.ModAttributes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;

// Keeps each player's soul energy and focus cooldowns, keyed by player UUID.
public class SEHelper {
    public static final int MAX_SOULS = 10000;
    private static final Map<UUID, Integer> SOULS = new HashMap<>();
    private static final Map<UUID, Map<Item, Long>> COOLDOWNS = new HashMap<>();

    public static int getSoulAmountInt(Player player) {
        return SOULS.getOrDefault(player.m_20148_(), 0);
    }

    // Gains can be cancelled by listeners of ChangeSoulEnergyEvent.Gain.
    public static void increaseSouls(Player player, int amount) {
        if (MinecraftForge.EVENT_BUS.post(new ChangeSoulEnergyEvent.Gain(player))) {
            return;
        }
        SOULS.put(player.m_20148_(), Math.min(MAX_SOULS, getSoulAmountInt(player) + amount));
    }

    public static void setSoulsAmount(Player player, int amount) {
        SOULS.put(player.m_20148_(), Math.max(0, Math.min(MAX_SOULS, amount)));
    }

    public static void decreaseSouls(Player player, int amount) {
        SOULS.put(player.m_20148_(), Math.max(0, getSoulAmountInt(player) - amount));
    }

    public static FocusCooldown getFocusCoolDown(Player player) {
        return new FocusCooldown(player, COOLDOWNS.computeIfAbsent(player.m_20148_(), id -> new HashMap<>()));
    }

    public static void addCooldown(Player player, Item item, int ticks) {
        getFocusCoolDown(player).addCooldown(item, ticks);
    }

    // Client and server share one process: nothing to send.
    public static void sendSEUpdatePacket(ServerPlayer player) {
    }

    // Souls a kill yields: one per two points of the victim's max health, at least one.
    public static int getSoulGiven(LivingEntity victim) {
        return Math.max(1, (int) (victim.m_21233_() / 2.0F));
    }

    // Multiplier on soul costs: one less the player's soul discount.
    public static float soulDiscount(Player player) {
        return (float) Math.max(0.0D, 1.0D - ModAttributes.attributeValue(player, ModAttributes.SOUL_DISCOUNT.get()));
    }
}
