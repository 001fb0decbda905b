// Stand-in for Goety's focus cooldowns: a player's per-focus cooldowns, kept as end times in game ticks.
package com.Polarice3.Goety.common.magic;

import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class FocusCooldown {
    private final Player player;
    private final Map<Item, Long> endTimes;

    public FocusCooldown(Player player, Map<Item, Long> endTimes) {
        this.player = player;
        this.endTimes = endTimes;
    }

    public void addCooldown(Item item, int ticks) {
        this.endTimes.put(item, this.player.m_9236_().m_46467_() + ticks);
    }

    public boolean isOnCooldown(Item item) {
        Long end = this.endTimes.get(item);
        return end != null && end > this.player.m_9236_().m_46467_();
    }
}
