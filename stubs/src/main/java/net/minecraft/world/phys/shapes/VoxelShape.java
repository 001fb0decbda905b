// Stand-in for Minecraft's VoxelShape: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

// A shape is the union of its boxes, in block-local coordinates.
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    // isEmpty
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    // toAabbs
    public List<AABB> m_83299_() {
        return boxes;
    }

}
