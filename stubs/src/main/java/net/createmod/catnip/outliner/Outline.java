// Stand-in for Catnip's Outline and its parameters: a box with a colour and line width.
package net.createmod.catnip.outliner;

import net.minecraft.world.phys.AABB;

public class Outline {
    final AABB bb;
    int color = 0xFFFFFF;
    float lineWidth = 1 / 32f;
    int ticksLeft = 1;

    Outline(AABB bb) {
        this.bb = bb;
    }

    public Outline colored(int color) {
        this.color = color;
        return this;
    }

    // Host only: how a frame lists it.
    @Override
    public String toString() {
        return "box " + bb + " colour " + String.format("%06x", color) + " line " + lineWidth;
    }

    public Outline lineWidth(float width) {
        this.lineWidth = width;
        return this;
    }
}
