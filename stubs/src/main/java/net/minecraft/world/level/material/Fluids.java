// Stand-in for Minecraft's Fluids: only the members evdelio calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;

public class Fluids {
    public static final Fluid f_76191_ = new Empty();
    // Water and lava, each a source and its flowing form, differ only in these: lava is slower and shorter than
    // water, and never makes a new source
    private static final Kind WATER = new Kind(FluidTags.f_13131_, () -> Blocks.f_49990_, 5, true, 4, 1);
    /**
     * Lava's delay, slope distance and drop-off stay fixed here, whereas Minecraft's lava uses 10,
     * 4 and 1 in an ultra-warm dimension.
     */
    private static final Kind LAVA = new Kind(FluidTags.f_13132_, () -> Blocks.f_49991_, 30, false, 2, 2);
    public static final FlowingFluid f_76193_ = WATER.source;
    public static final FlowingFluid f_76195_ = LAVA.source;
    private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create());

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

    private static final class Kind {
        final TagKey<Fluid> tag;
        final Supplier<Block> block;
        final int tickDelay;
        final boolean makesSources;
        final int slopeFindDistance;
        final int dropOff;
        final FluidType type = new FluidType(FluidType.Properties.create());
        final FlowingFluid source = new Liquid(this);
        final FlowingFluid flowing = new Flowing(this);

        Kind(TagKey<Fluid> tag, Supplier<Block> block, int tickDelay, boolean makesSources, int slopeFindDistance, int dropOff) {
            this.tag = tag;
            this.block = block;
            this.tickDelay = tickDelay;
            this.makesSources = makesSources;
            this.slopeFindDistance = slopeFindDistance;
            this.dropOff = dropOff;
        }
    }

    // The flowing form carries the LEVEL property.
    private static final class Flowing extends Liquid {
        Flowing(Kind kind) {
            super(kind);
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

    // A liquid's source.
    private static class Liquid extends FlowingFluid {
        private final Kind kind;

        Liquid(Kind kind) {
            this.kind = kind;
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }

        @Override
        public int m_7430_(FluidState state) {
            return 8;
        }

        @Override
        public Item m_6859_() {
            // Both liquids give the item the empty fluid gives, whereas Minecraft's water and lava
            // return their own buckets.
            return Items.f_41852_;
        }

        @Override
        public FluidType getFluidType() {
            return kind.type;
        }

        @Override
        public Fluid m_5615_() {
            return kind.flowing;
        }

        @Override
        public Fluid m_5613_() {
            return kind.source;
        }

        @Override
        public boolean m_6212_(Fluid fluid) {
            return fluid == kind.source || fluid == kind.flowing;
        }

        @Override
        public boolean m_205070_(TagKey<Fluid> tag) {
            return kind.tag.equals(tag);
        }

        @Override
        public int m_6718_(LevelReader level) {
            return kind.tickDelay;
        }

        @Override
        protected float m_6752_() {
            return 100.0F;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            return kind.block.get().m_49966_().m_61124_(LiquidBlock.f_54688_, m_76092_(state));
        }

        @Override
        protected boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            // Water's rule is used for both liquids, whereas Minecraft's lava can be replaced only
            // by water, and only when it is high enough.
            return direction == Direction.DOWN && !m_6212_(fluid);
        }

        @Override
        protected boolean m_6760_(Level level) {
            return kind.makesSources;
        }

        @Override
        protected void m_7456_(LevelAccessor level, BlockPos pos, BlockState state) {
        }

        @Override
        protected int m_6719_(LevelReader level) {
            return kind.slopeFindDistance;
        }

        @Override
        protected int m_6713_(LevelReader level) {
            return kind.dropOff;
        }
    }
}
