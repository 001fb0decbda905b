// Stand-in for Minecraft's StructureManager: only the members evdelio calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// The stand-in world generates no structures, so no position is inside one.
public class StructureManager {
    // getStructureWithPieceAt
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        return StructureStart.f_73561_;
    }
}
