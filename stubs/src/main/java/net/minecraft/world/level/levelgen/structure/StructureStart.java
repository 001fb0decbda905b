// Stand-in for Minecraft's StructureStart: only the members evdelio calls.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

public class StructureStart {
    // INVALID_START
    public static final StructureStart f_73561_ = new StructureStart(null, new BoundingBox(0, 0, 0, 0, 0, 0));

    @Nullable
    private final Structure structure;
    private final BoundingBox boundingBox;

    public StructureStart(@Nullable Structure structure, BoundingBox boundingBox) {
        this.structure = structure;
        this.boundingBox = boundingBox;
    }

    /** Host only: the structure started here. */
    @Nullable
    public Structure structure() {
        return structure;
    }

    // getBoundingBox
    public BoundingBox m_73601_() {
        return boundingBox;
    }
}
