// Stand-in for Minecraft's BlockBehaviour: only the members evdelio calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    final Properties properties;
    protected final float friction;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.friction = properties.friction;
    }

    // use
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // getLootTable: <namespace>:blocks/<path>, or minecraft:empty for a block without one
    public ResourceLocation m_60589_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((Block) this);
        return properties.noLootTable || id == null ? new ResourceLocation("empty")
                : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    // onPlace
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    // onRemove: a block entity goes with its block
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (this instanceof EntityBlock && !newState.m_60713_(state.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    // neighborChanged
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean movedByPiston) {
    }

    // updateShape
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
                              BlockPos pos, BlockPos facingPos) {
        return state;
    }

    // canSurvive
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    // canBeReplaced
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // The context is ignored, so a block counts as replaceable even by its own item, unlike
        // the game, which refuses when the held item is this block's item.
        return properties.replaceable || properties.air;
    }

    // getFluidState
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    // getShape
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.air ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    // getCollisionShape
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    // getOcclusionShape
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.canOcclude ? m_5940_(state, level, pos, CollisionContext.m_82749_()) : Shapes.m_83040_();
    }

    // getRenderShape
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // isPathfindable
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        if (type == PathComputationType.WATER) {
            // The game tests the fluid at pos against the water tag; here only the state's own
            // fluid type is compared with one fluid object, and the land and air cases check the
            // collision flag rather than whether the collision shape is a full block.
            return m_5888_(state).m_76152_() == Fluids.f_76193_;
        }
        return !properties.hasCollision;
    }

    // getDestroyProgress: a plain hand-speed formula
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float time = properties.destroyTime;
        if (time < 0) {
            return 0.0F;
        }
        // Tool, player speed and the harvest check are ignored, so stone (1.5) gives 1/1.5/30 ≈
        // 0.022 per tick even bare-handed, where the game divides by 100 when the correct tool is
        // needed and missing, giving ≈ 0.0067; also any negative time gives 0 here, not only -1.
        return time == 0 ? 1.0F : 1.0F / time / 30.0F;
    }

    // hasAnalogOutputSignal
    public boolean m_7278_(BlockState state) {
        return false;
    }

    // getAnalogOutputSignal
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    // tick (scheduled)
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static class Properties {
        MapColor mapColor;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;
        boolean air;
        boolean replaceable;
        boolean forceSolidOn;
        boolean noParticlesOnBreak;
        float destroyTime;
        float explosionResistance;
        float friction = 0.6F;
        SoundType soundType;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        // of
        public static Properties m_284310_() {
            return new Properties();
        }

        // mapColor
        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        // noCollission
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        // noOcclusion
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        // randomTicks
        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        // strength
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        // instabreak
        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        // noLootTable
        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        // sound
        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        // requiresCorrectToolForDrops
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        // forceSolidOn
        public Properties m_280606_() {
            this.forceSolidOn = true;
            return this;
        }

        // air
        public Properties m_60996_() {
            this.air = true;
            return this;
        }

        // lightLevel
        public Properties m_60953_(ToIntFunction<BlockState> emission) {
            this.lightEmission = emission;
            return this;
        }
    }
}
