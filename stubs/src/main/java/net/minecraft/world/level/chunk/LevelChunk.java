// Stand-in for Minecraft's LevelChunk: only the members evdelio calls.
package net.minecraft.world.level.chunk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A 16x16 column: its non-air block states and its block entities, keyed by absolute position.
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    // getPos
    public ChunkPos m_7697_() {
        return pos;
    }

    // getBlockState
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    // setBlockState: returns the previous state
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = m_8055_(pos);
        // Plain air is not stored; an air-like block (a marker, a crater) is a block like any other.
        if (state.m_60734_() == Blocks.f_50016_) {
            states.remove(pos);
        } else {
            states.put(pos.m_7949_(), state);
        }
        return old;
    }

    // getBlockEntity
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // getBlockEntities
    public Map<BlockPos, BlockEntity> m_62954_() {
        return Collections.unmodifiableMap(blockEntities);
    }

    // setBlockEntity
    public void m_142169_(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.m_58899_().m_7949_(), be);
        if (old != null && old != be) {
            old.m_7651_();
        }
        be.m_142339_(level);
    }

    // removeBlockEntity
    public void m_8114_(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.m_7651_();
        }
    }

    // The stored (non-air) states, for collision and heightmap scans.
    public Map<BlockPos, BlockState> states() {
        return Collections.unmodifiableMap(states);
    }
}
