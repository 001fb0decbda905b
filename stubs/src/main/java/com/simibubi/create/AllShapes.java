// Stand-in for Create's AllShapes: only the members evdelio calls.
package com.simibubi.create;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;

public class AllShapes {
    // A casing 12 pixels deep, open side towards the facing.
    public static final VoxelShaper CASING_12PX =
            VoxelShaper.forDirectional(Shapes.m_83048_(0, 0, 0, 1, 0.75, 1), Direction.UP);
}
