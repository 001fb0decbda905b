// Stand-in for Minecraft's Fluid (with Forge's fluid type): only the members evdelio calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> f_75946_;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        m_7180_(builder);
        this.f_75946_ = builder.m_61101_(FluidState::new);
        m_76142_(f_75946_.m_61090_());
    }

    // createFluidStateDefinition
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    // registerDefaultState
    protected final void m_76142_(FluidState state) {
        this.defaultFluidState = state;
    }

    // defaultFluidState
    public final FluidState m_76145_() {
        return defaultFluidState;
    }

    // isSame
    public boolean m_6212_(Fluid fluid) {
        return fluid == this;
    }

    // is(tag): only water is tagged in the stand-in world
    public boolean m_205070_(TagKey<Fluid> tag) {
        // Always false for the base class in this stub, whereas Minecraft checks the fluid against
        // its registry tags.
        return false;
    }

    // getBucket
    public abstract Item m_6859_();

    // Forge: the fluid's type
    public abstract FluidType getFluidType();

    // isSource
    public abstract boolean m_7444_(FluidState state);

    // getAmount
    public abstract int m_7430_(FluidState state);

    // getTickDelay
    public abstract int m_6718_(LevelReader level);

    // getExplosionResistance
    protected abstract float m_6752_();

    // createLegacyBlock
    protected abstract BlockState m_5804_(FluidState state);

    // canBeReplacedWith
    protected abstract boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction);

    // tick: scheduled fluid update
    protected void m_75995_(Level level, BlockPos pos, FluidState state) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
