// Stand-in for Minecraft's Shapes: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    // empty
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    // block
    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    // box
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    // or
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        // The two box lists are only joined, overlaps and all. Minecraft's or merges the shapes,
        // so its box list can differ.
        List<AABB> boxes = new ArrayList<>(a.m_83299_());
        boxes.addAll(b.m_83299_());
        return new VoxelShape(boxes);
    }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape result = first;
        for (VoxelShape s : others) {
            result = m_83110_(result, s);
        }
        return result;
    }
}
