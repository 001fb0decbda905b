// Stand-in for Minecraft's PreparableReloadListener: only the members evdelio calls.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    // reload: the game prepares on worker threads behind a barrier; the stand-in runs it in place
    void m_5540_(ResourceManager manager, ProfilerFiller profiler);
}
