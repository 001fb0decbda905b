// Stand-in for Minecraft's Fluids: only the members evdelio calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;

public class Fluids {
    // EMPTY, WATER (source) and its flowing form
    public static final Fluid f_76191_ = new Empty();
    public static final FlowingFluid f_76193_ = new WaterSource();
    private static final FlowingFluid FLOWING_WATER = new WaterFlowing();
    private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create());
    private static final FluidType WATER_TYPE = new FluidType(FluidType.Properties.create());
    // LAVA (source) and its flowing form: slower and shorter than water, and never a new source
    public static final FlowingFluid f_76195_ = new LavaSource();
    private static final FlowingFluid FLOWING_LAVA = new LavaFlowing();
    private static final FluidType LAVA_TYPE = new FluidType(FluidType.Properties.create());

    private static final class Empty extends Fluid {
        @Override
        public Item m_6859_() {
            return Items.f_41852_;
        }

        @Override
        public FluidType getFluidType() {
            return EMPTY_TYPE;
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        public int m_7430_(FluidState state) {
            return 0;
        }

        @Override
        public int m_6718_(LevelReader level) {
            return 0;
        }

        @Override
        protected float m_6752_() {
            return 0.0F;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_50016_.m_49966_();
        }

        @Override
        protected boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            return true;
        }
    }

    private static final class WaterSource extends Water {
        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }

        @Override
        public int m_7430_(FluidState state) {
            return 8;
        }
    }

    // The flowing form carries the LEVEL property.
    private static final class WaterFlowing extends Water {
        WaterFlowing() {
            m_76142_(f_75946_.m_61090_().m_61124_(f_75948_, 7));
        }

        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        public int m_7430_(FluidState state) {
            return state.m_61143_(f_75948_);
        }
    }

    private abstract static class Water extends FlowingFluid {
        @Override
        public Item m_6859_() {
            return Items.f_41852_;
        }

        @Override
        public FluidType getFluidType() {
            return WATER_TYPE;
        }

        @Override
        public Fluid m_5615_() {
            return FLOWING_WATER;
        }

        @Override
        public Fluid m_5613_() {
            return f_76193_;
        }

        @Override
        public boolean m_6212_(Fluid fluid) {
            return fluid == f_76193_ || fluid == FLOWING_WATER;
        }

        @Override
        public boolean m_205070_(TagKey<Fluid> tag) {
            return FluidTags.f_13131_.equals(tag);
        }

        @Override
        public int m_6718_(LevelReader level) {
            return 5;
        }

        @Override
        protected float m_6752_() {
            return 100.0F;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, m_76092_(state));
        }

        @Override
        protected boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            return direction == Direction.DOWN && !m_6212_(fluid);
        }

        @Override
        protected boolean m_6760_(Level level) {
            return true;
        }

        @Override
        protected void m_7456_(LevelAccessor level, BlockPos pos, BlockState state) {
        }

        @Override
        protected int m_6719_(LevelReader level) {
            return 4;
        }

        @Override
        protected int m_6713_(LevelReader level) {
            return 1;
        }
    }
    private static final class LavaSource extends Lava {
        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }

        @Override
        public int m_7430_(FluidState state) {
            return 8;
        }
    }

    private static final class LavaFlowing extends Lava {
        LavaFlowing() {
            m_76142_(f_75946_.m_61090_().m_61124_(f_75948_, 7));
        }

        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        public int m_7430_(FluidState state) {
            return state.m_61143_(f_75948_);
        }
    }

    private abstract static class Lava extends FlowingFluid {
        @Override
        public Item m_6859_() {
            return Items.f_41852_;
        }

        @Override
        public FluidType getFluidType() {
            return LAVA_TYPE;
        }

        @Override
        public Fluid m_5615_() {
            return FLOWING_LAVA;
        }

        @Override
        public Fluid m_5613_() {
            return f_76195_;
        }

        @Override
        public boolean m_6212_(Fluid fluid) {
            return fluid == f_76195_ || fluid == FLOWING_LAVA;
        }

        @Override
        public boolean m_205070_(TagKey<Fluid> tag) {
            return FluidTags.f_13132_.equals(tag);
        }

        @Override
        public int m_6718_(LevelReader level) {
            return 30;
        }

        @Override
        protected float m_6752_() {
            return 100.0F;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_49991_.m_49966_().m_61124_(LiquidBlock.f_54688_, m_76092_(state));
        }

        @Override
        protected boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            return direction == Direction.DOWN && !m_6212_(fluid);
        }

        @Override
        protected boolean m_6760_(Level level) {
            return false;
        }

        @Override
        protected void m_7456_(LevelAccessor level, BlockPos pos, BlockState state) {
        }

        @Override
        protected int m_6719_(LevelReader level) {
            return 2;
        }

        @Override
        protected int m_6713_(LevelReader level) {
            return 2;
        }
    }
}
