// Stand-in for Minecraft's MapItem: only the members evdelio calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Properties properties) {
        super(properties);
    }

    // The map data named by the stack's "map" id, from the level's map storage.
    @Nullable
    public static MapItemSavedData m_42853_(ItemStack stack, Level level) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("map")) return null;
        return level.m_7489_("map_" + tag.m_128451_("map"));
    }

    // inventoryTick: a map id with no data yet gets a map of where its holder is (scale 0, on the 128-block grid,
    // as an empty map makes one); then the data takes the markers the stack carries.
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        MinecraftServer server = level.m_7654_();
        CompoundTag tag = stack.m_41783_();
        if (level.m_5776_() || server == null || tag == null || !tag.m_128441_("map")) {
            return;
        }
        int centreX = Math.floorDiv((int) Math.floor(entity.m_20185_()) + 64, 128) * 128;
        int centreZ = Math.floorDiv((int) Math.floor(entity.m_20189_()) + 64, 128) * 128;
        MapItemSavedData data = server.m_129783_().m_8895_().m_164861_(MapItemSavedData::m_164807_,
                () -> new MapItemSavedData(centreX, centreZ, (byte) 0, level.m_46472_()), "map_" + tag.m_128451_("map"));
        data.m_77918_(stack);
    }
}
