// Stand-in for Minecraft's GameTestHelper: only the members evdelio calls.
package net.minecraft.gametest.framework;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

// A test's view of the level, with positions relative to the test's origin.
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    // absolutePos
    public BlockPos m_177449_(BlockPos relative) {
        return origin.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
    }

    // setBlock
    public void m_177245_(BlockPos relative, Block block) {
        level.m_7731_(m_177449_(relative), block.m_49966_(), 3);
    }

    // makeMockPlayer: a player not added to the level, standing where the game puts it: on the world's
    // origin block (BlockPos.ZERO), not on the test's
    public Player m_177368_() {
        Player player = new Player(level, UUID.randomUUID(), "test-mock-player") {
        };
        player.m_6034_(0.5, 1, 0.5);
        return player;
    }

    // succeed
    public void m_177412_() {
        this.succeeded = true;
    }

    // fail
    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    public boolean succeeded() {
        return succeeded;
    }
}
