// Stand-in for Minecraft's CubeListBuilder: collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxes keep only texture offset and size, while Minecraft's builder also records mirroring and
 * inflation.
 */
public class CubeListBuilder {
    record Box(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }

    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new Box(u, v, x, y, z, width, height, depth));
        return this;
    }

    List<Box> boxes() {
        return List.copyOf(boxes);
    }
}
