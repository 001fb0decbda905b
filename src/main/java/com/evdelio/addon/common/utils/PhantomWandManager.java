/*
 * Keeps one wand stack per player UUID in a concurrent map, with an optional countdown that
 * removes it after a number of tick calls. set stores a wand and cancels any pending countdown,
 * clear removes both at once, scheduleClear starts or restarts a countdown, and get falls back to
 * a default stack.
 */
package com.evdelio.addon.common.utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PhantomWandManager {
    private static final Map<UUID, ItemStack> PHANTOM_WANDS = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> PENDING_CLEAR = new ConcurrentHashMap<>();

    public static void set(Player player, ItemStack wand) {
        UUID uuid = player.m_20148_();
        PHANTOM_WANDS.put(uuid, wand);
        // Dropping the countdown stops an earlier scheduleClear from removing this newly stored
        // wand.
        PENDING_CLEAR.remove(uuid);
    }

    public static void clear(Player player) {
        UUID uuid = player.m_20148_();
        PHANTOM_WANDS.remove(uuid);
        PENDING_CLEAR.remove(uuid);
    }

    public static ItemStack get(UUID uuid) {
        return PHANTOM_WANDS.getOrDefault(uuid, ItemStack.f_41583_);
    }

    public static void scheduleClear(UUID uuid, int delayTicks) {
        PENDING_CLEAR.put(uuid, delayTicks);
    }

    public static void tick() {
        for (UUID uuid : new ArrayList<>(PENDING_CLEAR.keySet())) {
            // A delay of 3 counts 2, 1, then 0 and clears on the third tick; a delay of 1 or less
            // clears on the first.
            int remaining = PENDING_CLEAR.get(uuid) - 1;
            if (remaining <= 0) {
                PENDING_CLEAR.remove(uuid);
                PHANTOM_WANDS.remove(uuid);
            } else {
                PENDING_CLEAR.put(uuid, remaining);
            }
        }
    }
}
