// Stand-in for Minecraft's BlockPlaceContext: only the members evdelio calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    // True while the clicked block itself is being asked whether it can be replaced.
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        this.replaceClicked = m_43725_().m_8055_(m_43718_().m_82425_()).m_60629_(this);
    }

    // The clicked block if it can be replaced, else the block next to the clicked face.
    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return replaceClicked ? clicked : clicked.m_121945_(m_43719_());
    }

    // The axis direction closest to where the player looks.
    public Direction m_7820_() {
        if (m_43723_() == null) return Direction.NORTH;
        double yaw = Math.toRadians(m_43723_().m_146908_());
        double pitch = Math.toRadians(m_43723_().m_146909_());
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(pitch);
        double z = Math.cos(yaw) * Math.cos(pitch);
        if (Math.abs(x) >= Math.abs(y) && Math.abs(x) >= Math.abs(z)) return x > 0 ? Direction.EAST : Direction.WEST;
        if (Math.abs(y) >= Math.abs(z)) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
