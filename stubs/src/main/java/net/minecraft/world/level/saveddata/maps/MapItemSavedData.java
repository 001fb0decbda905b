// Stand-in for Minecraft's MapItemSavedData: only the members evdelio calls.
package net.minecraft.world.level.saveddata.maps;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData {
    public final int f_256718_;
    public final int f_256789_;
    public final ResourceKey<Level> f_77887_;
    public final byte f_77890_;
    private final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    public MapItemSavedData(int centerX, int centerZ, byte scale, ResourceKey<Level> dimension) {
        this.f_256718_ = centerX;
        this.f_256789_ = centerZ;
        this.f_77890_ = scale;
        this.f_77887_ = dimension;
    }

    // getDecorations
    public Collection<MapDecoration> m_164811_() {
        return Collections.unmodifiableCollection(decorations.values());
    }

    // load
    public static MapItemSavedData m_164807_(CompoundTag tag) {
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(tag.m_128461_("dimension")));
        return new MapItemSavedData(tag.m_128451_("xCenter"), tag.m_128451_("zCenter"), (byte) tag.m_128451_("scale"), dimension);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("xCenter", f_256718_);
        tag.m_128405_("zCenter", f_256789_);
        tag.m_128405_("scale", f_77890_);
        tag.m_128359_("dimension", f_77887_.m_135782_().toString());
        return tag;
    }
}
