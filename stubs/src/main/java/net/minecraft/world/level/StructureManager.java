// Stand-in for Minecraft's StructureManager: only the members evdelio calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.registries.RegistryManager;

// The structures placed in a level (the stand-in world generates none by itself).
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    // getStructureWithPieceAt: the placed structure of the tag whose box holds the position
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart start : starts) {
            BoundingBox box = start.m_73601_();
            if (isIn(start.structure(), tag) && box.m_162395_() <= pos.m_123341_() && pos.m_123341_() <= box.m_162399_()
                    && box.m_162396_() <= pos.m_123342_() && pos.m_123342_() <= box.m_162400_()
                    && box.m_162398_() <= pos.m_123343_() && pos.m_123343_() <= box.m_162401_()) {
                return start;
            }
        }
        return StructureStart.f_73561_;
    }

    /** Host only (/place structure): records a structure with its box. */
    public StructureStart place(Structure structure, BoundingBox box) {
        StructureStart start = new StructureStart(structure, box);
        starts.add(start);
        return start;
    }

    /** Host only: the placed structures, in placing order. */
    public List<StructureStart> starts() {
        return starts;
    }

    /** Whether the structure is one of the tag's, by the structure registry. */
    public static boolean isIn(Structure structure, TagKey<Structure> tag) {
        Registry<Structure> registry = RegistryManager.get(Registries.f_256944_);
        return registry.m_203431_(tag).map(set -> {
            for (Holder<Structure> holder : set) {
                if (holder.m_203334_() == structure) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }
}
