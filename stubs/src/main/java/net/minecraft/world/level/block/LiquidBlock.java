// Stand-in for Minecraft's LiquidBlock (with Forge's supplier constructor): only the members evdelio calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    // LEVEL: 0 is a source, 1-7 flowing, 8-15 falling
    public static final IntegerProperty f_54688_ = BlockStateProperties.f_61422_;

    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        m_49959_(f_49792_.m_61090_().m_61124_(f_54688_, 0));
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54688_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        int level = state.m_61143_(f_54688_);
        if (level == 0) {
            return getFluid().m_76068_(false);
        }
        if (level >= 8) {
            return getFluid().m_75953_(8, true);
        }
        return getFluid().m_75953_(8 - level, false);
    }

    // onPlace: the fluid ticks to spread or dry up
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // The tick is scheduled without the game's lava check, so lava next to water is not turned
        // into obsidian or cobblestone here, on place or on a neighbour change.
        level.m_186469_(pos, state.m_60819_().m_76152_(), getFluid().m_6718_(level));
    }

    // neighborChanged
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean movedByPiston) {
        level.m_186469_(pos, state.m_60819_().m_76152_(), getFluid().m_6718_(level));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
