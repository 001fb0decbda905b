// Stand-in for Catnip's VoxelShaper: one shape turned to face each direction.
package net.createmod.catnip.math;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VoxelShaper {
    private final Map<Direction, VoxelShape> shapes = new HashMap<>();

    public VoxelShape get(Direction direction) {
        return shapes.get(direction);
    }

    // shape faces `facing`; the shaper holds it turned towards every direction.
    public static VoxelShaper forDirectional(VoxelShape shape, Direction facing) {
        VoxelShaper shaper = new VoxelShaper();
        for (Direction target : Direction.values()) {
            VoxelShape turned = Shapes.m_83040_();
            for (AABB box : shape.m_83299_()) {
                AABB north = turn(box, facing, true);
                AABB out = turn(north, target, false);
                turned = Shapes.m_83124_(turned, Shapes.m_83048_(out.f_82288_, out.f_82289_, out.f_82290_,
                        out.f_82291_, out.f_82292_, out.f_82293_));
            }
            shaper.shapes.put(target, turned);
        }
        return shaper;
    }

    // Quarter turns taking NORTH to the direction: about Y for the sides, about X for up and down.
    private static AABB turn(AABB box, Direction direction, boolean inverse) {
        boolean aboutY = direction.m_122434_() != Direction.Axis.Y;
        int turns = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2
                : direction == Direction.WEST ? 3 : direction == Direction.UP ? 1 : direction == Direction.DOWN ? 3 : 0;
        if (inverse) {
            turns = (4 - turns) % 4;
        }
        double x1 = box.f_82288_, y1 = box.f_82289_, z1 = box.f_82290_;
        double x2 = box.f_82291_, y2 = box.f_82292_, z2 = box.f_82293_;
        for (int i = 0; i < turns; i++) {
            double a1, a2;
            if (aboutY) { // (x, z) -> (1 - z, x)
                a1 = x1; a2 = x2;
                x1 = 1 - z2; x2 = 1 - z1;
                z1 = a1; z2 = a2;
            } else { // (y, z) -> (1 - z, y)
                a1 = y1; a2 = y2;
                y1 = 1 - z2; y2 = 1 - z1;
                z1 = a1; z2 = a2;
            }
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }
}
