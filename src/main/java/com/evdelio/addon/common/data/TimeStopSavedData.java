/*
 * Remembers which dimensions are time-stopped as a set of dimension ids in server saved data.
 * addTsDimension and removeTsDimension flag the data as changed only when the set really changes;
 * edits made straight to the public set flag nothing.
 */
package com.evdelio.addon.common.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 处于时停中的维度，随存档保存。
 */
public class TimeStopSavedData extends SavedData {
    private static final String DATA_NAME = "evdelio_time_stop";

    public Set<ResourceLocation> dimensions = new HashSet<>();

    public static TimeStopSavedData readOrCreate(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(TimeStopSavedData::load, TimeStopSavedData::new, DATA_NAME);
    }

    public void addTsDimension(ResourceKey<Level> dimension) {
        if (dimensions.add(dimension.m_135782_())) {
            m_77762_();
        }
    }

    public void removeTsDimension(ResourceKey<Level> dimension) {
        if (dimensions.remove(dimension.m_135782_())) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag list = new CompoundTag();
        for (ResourceLocation dimension : dimensions) {
            // Each dimension becomes a key with a true value; only the keys are read back on load.
            list.m_128379_(dimension.toString(), true);
        }
        tag.m_128365_("dimensions", list);
        return tag;
    }

    private static TimeStopSavedData load(CompoundTag tag) {
        TimeStopSavedData data = new TimeStopSavedData();
        // Rebuilds the set from the keys alone, so the stored values never matter.
        for (String dimension : tag.m_128469_("dimensions").m_128431_()) {
            data.dimensions.add(new ResourceLocation(dimension));
        }
        return data;
    }
}
