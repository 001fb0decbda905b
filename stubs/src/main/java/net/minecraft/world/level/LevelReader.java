// Stand-in for Minecraft's LevelReader: only the members evdelio calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    // isClientSide
    boolean m_5776_();

    // getMinBuildHeight
    default int m_141937_() {
        return -64;
    }

    // getMaxBuildHeight
    default int m_151558_() {
        return 320;
    }
}
