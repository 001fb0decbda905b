// Stand-in for Minecraft's FluidState: only the members evdelio calls.
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    // getType
    public Fluid m_76152_() {
        return f_61112_;
    }

    // isEmpty
    public boolean m_76178_() {
        return f_61112_ == Fluids.f_76191_;
    }

    // isSource
    public boolean m_76170_() {
        return f_61112_.m_7444_(this);
    }

    // getAmount
    public int m_76186_() {
        return f_61112_.m_7430_(this);
    }

    // is(tag)
    public boolean m_205070_(TagKey<Fluid> tag) {
        return f_61112_.m_205070_(tag);
    }

    // createLegacyBlock
    public BlockState m_76188_() {
        return f_61112_.m_5804_(this);
    }

    // tick
    public void m_76163_(Level level, BlockPos pos) {
        f_61112_.m_75995_(level, pos, this);
    }
}
