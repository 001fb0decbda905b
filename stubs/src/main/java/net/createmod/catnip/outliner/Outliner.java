// Stand-in for Catnip's Outliner: the outlines shown in the world, by slot.
package net.createmod.catnip.outliner;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    private final Map<Object, Outline> outlines = new HashMap<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    // Shows (or refreshes) the box in the slot, for this client tick and the next.
    public Outline showAABB(Object slot, AABB bb) {
        Outline outline = new Outline(bb);
        outlines.put(slot, outline);
        return outline;
    }

    // Each client tick: an outline not shown again since the last tick fades out and goes.
    public void tickOutlines() {
        outlines.values().removeIf(outline -> --outline.ticksLeft < 0);
    }

    // Host only: what is shown now, by slot, as a frame draws it.
    public Map<Object, Outline> shown() {
        return outlines;
    }
}
