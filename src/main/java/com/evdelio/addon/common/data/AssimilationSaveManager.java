/*
 * Keeps prototype assimilation kill counts across sessions in server saved data, keyed by player
 * UUID string. markDirty records a player's current count in a static pending map, flushDirty
 * writes every pending count into the saved tag in one go and empties the map, and onPlayerLogin
 * copies a stored count back to the player. A count that was marked but not yet flushed exists
 * only in that map.
 */
package com.evdelio.addon.common.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.evdelio.addon.common.item.PrototypeItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 原型体同化击杀数的存档：登录时恢复，击杀后标记，定期写入。
 */
public class AssimilationSaveManager {
    private static final String DATA_NAME = "evdelio_assimilation";
    /**
     * Pending counts by player; a second markDirty before a flush replaces the first, so only the
     * latest count is written.
     */
    private static final Map<UUID, Integer> DIRTY = new HashMap<>();

    public static void onPlayerLogin(ServerPlayer player) {
        AssimilationData data = get(player.f_8924_);
        if (data.kills.m_128441_(player.m_20148_().toString())) {
            PrototypeItem.setAssimilationKills(player, data.kills.m_128451_(player.m_20148_().toString()));
        }
    }

    public static void markDirty(ServerPlayer player) {
        DIRTY.put(player.m_20148_(), PrototypeItem.getAssimilationKills(player));
    }

    public static void flushDirty(MinecraftServer server) {
        // With nothing pending there is no saved-data lookup and nothing is flagged as changed.
        if (DIRTY.isEmpty()) return;
        AssimilationData data = get(server);
        DIRTY.forEach((uuid, kills) -> data.kills.m_128405_(uuid.toString(), kills));
        DIRTY.clear();
        data.m_77762_();
    }

    private static AssimilationData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(AssimilationData::load, AssimilationData::new, DATA_NAME);
    }

    private static class AssimilationData extends SavedData {
        private CompoundTag kills = new CompoundTag();

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128365_("kills", kills.m_6426_());
            return tag;
        }

        private static AssimilationData load(CompoundTag tag) {
            AssimilationData data = new AssimilationData();
            data.kills = tag.m_128469_("kills");
            return data;
        }
    }
}
