// Stand-in for Goety's LichdomHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.player.Player;

public class LichdomHelper {
    public static final String TAG_LICH = "goety.lich";

    // Lichdom is a flag in the player's persistent data.
    public static boolean isLich(Player player) {
        return player.getPersistentData().m_128471_(TAG_LICH);
    }
}
