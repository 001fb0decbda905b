// Stand-in for Minecraft's MapItemSavedData: only the members evdelio calls.
package net.minecraft.world.level.saveddata.maps;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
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

    // tickCarriedBy (the stack part): each marker of the stack's "Decorations" list (type, world x and z), by its
    // id, onto the map in half-pixels from the centre; markers beyond the map's edge are left off.
    public void m_77918_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return;
        }
        ListTag list = tag.m_128437_("Decorations", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag marker = list.m_128728_(i);
            int type = marker.m_128451_("type");
            double x = (marker.m_128459_("x") - f_256718_) / (1 << f_77890_) * 2.0;
            double z = (marker.m_128459_("z") - f_256789_) / (1 << f_77890_) * 2.0;
            if (type >= 0 && type < MapDecoration.Type.values().length && Math.abs(x) <= 127 && Math.abs(z) <= 127
                    && !decorations.containsKey(marker.m_128461_("id"))) {
                decorations.put(marker.m_128461_("id"), new MapDecoration(MapDecoration.Type.values()[type],
                        (byte) Math.round(x), (byte) Math.round(z), (byte) (marker.m_128459_("rot") * 16.0 / 360.0)));
                m_77762_();
            }
        }
    }

    // load
    public static MapItemSavedData m_164807_(CompoundTag tag) {
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(tag.m_128461_("dimension")));
        // The scale is not clamped here, whereas Minecraft limits a loaded scale to 0 through 4.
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
