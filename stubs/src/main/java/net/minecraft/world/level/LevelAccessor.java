// Stand-in for Minecraft's LevelAccessor: only the members evdelio calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    // getServer
    @Nullable
    MinecraftServer m_7654_();

    // setBlock
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    // scheduleTick (block)
    void m_186460_(BlockPos pos, Block block, int delay);

    // scheduleTick (fluid)
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
}
