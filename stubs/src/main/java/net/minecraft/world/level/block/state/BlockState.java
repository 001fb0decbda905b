// Stand-in for Minecraft's BlockState: only the members evdelio calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    // getBlock
    public Block m_60734_() {
        return f_61112_;
    }

    // is
    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    // isAir
    public boolean m_60795_() {
        return props().air;
    }

    // getFluidState
    public FluidState m_60819_() {
        return f_61112_.m_5888_(this);
    }

    // getRenderShape
    public RenderShape m_60799_() {
        return f_61112_.m_7514_(this);
    }

    // getShape
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    // getCollisionShape
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_61112_.m_5939_(this, level, pos, context);
    }

    // canSurvive
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return f_61112_.m_7898_(this, level, pos);
    }

    // canBeReplaced
    public boolean m_60629_(BlockPlaceContext context) {
        return f_61112_.m_6864_(this, context);
    }

    // canBeReplaced()
    public boolean m_247087_() {
        return props().replaceable || props().air;
    }

    // isSolid: forced solid, or a block with a collision box
    public boolean m_280296_() {
        // In the game, a block with collision is solid only if its collision shape is large
        // enough; here any colliding block that is not air counts.
        return props().forceSolidOn || (props().hasCollision && !props().air);
    }

    // isRedstoneConductor: a solid full block conducts
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        // The game's default tests for a full-block collision shape; here the collision and
        // occlusion flags decide instead.
        return props().hasCollision && props().canOcclude && !props().air;
    }

    // blocksMotion
    public boolean m_280555_() {
        return props().hasCollision;
    }

    // shouldSpawnParticlesOnBreak
    public boolean m_245147_() {
        return !props().air && !props().noParticlesOnBreak;
    }

    private BlockBehaviour.Properties props() {
        return ((BlockBehaviour) f_61112_).properties;
    }
}
