// Stand-in for Minecraft's BlockStateProperties: only the members evdelio calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    // WATERLOGGED, LIT
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    // FACING, HORIZONTAL_FACING
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156949_("facing", Direction.values());
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156949_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    // AXIS
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
    // DOUBLE_BLOCK_HALF
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
    // FALLING, LEVEL_FLOWING (fluids)
    public static final BooleanProperty f_61434_ = BooleanProperty.m_61465_("falling");
    public static final IntegerProperty f_61423_ = IntegerProperty.m_61631_("level", 1, 8);
    // LEVEL (fluid blocks)
    public static final IntegerProperty f_61422_ = IntegerProperty.m_61631_("level", 0, 15);
}
