// Stand-in for Minecraft's MapItem: only the members evdelio calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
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
}
