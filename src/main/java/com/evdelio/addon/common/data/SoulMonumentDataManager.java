/*
 * Keeps recorded entity tags in server saved data, one entry per record UUID string.
 * saveEntityData stores a tag under that key, replacing any earlier one, and flags the data as
 * changed; loadEntityData hands back the stored tag or null.
 */
package com.evdelio.addon.common.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 魂灵丰碑记录的实体 NBT，按记录 UUID 保存在存档中。
 */
public class SoulMonumentDataManager extends SavedData {
    private static final String DATA_NAME = "evdelio_soul_monument";

    private CompoundTag entities = new CompoundTag();

    private static SoulMonumentDataManager get(ServerLevel level) {
        // Reached through the level's server rather than the level itself, so every level of one
        // server shares the same records.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(SoulMonumentDataManager::load, SoulMonumentDataManager::new, DATA_NAME);
    }

    public static void saveEntityData(ServerLevel level, UUID uuid, CompoundTag data) {
        SoulMonumentDataManager manager = get(level);
        manager.entities.m_128365_(uuid.toString(), data.m_6426_());
        manager.m_77762_();
    }

    /** 记录的实体 NBT；没有记录时为 null */
    public static CompoundTag loadEntityData(ServerLevel level, UUID uuid) {
        SoulMonumentDataManager manager = get(level);
        return manager.entities.m_128441_(uuid.toString()) ? manager.entities.m_128469_(uuid.toString()).m_6426_() : null;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("entities", entities.m_6426_());
        return tag;
    }

    private static SoulMonumentDataManager load(CompoundTag tag) {
        SoulMonumentDataManager manager = new SoulMonumentDataManager();
        // Saving writes the whole map under the "entities" key, which is what is read back here.
        manager.entities = tag.m_128469_("entities");
        return manager;
    }
}
