// Stand-in for Minecraft's Direction: the six block faces with their steps and axes.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    final int stepX;
    final int stepY;
    final int stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    /** get3DDataValue */
    public int m_122411_() {
        return ordinal();
    }

    /** getOpposite */
    // getSerializedName
    public String m_7912_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    /** getAxis */
    public Axis m_122434_() {
        return axis;
    }

    /**
     * Only the three constants here; the game's Axis also has methods such as isHorizontal.
     */
    public enum Axis {
        X, Y, Z
    }
}
