// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only the members evdelio calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Reads every data/<namespace>/<directory>/**.json and hands the parsed files to apply.
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    // prepare
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        String prefix = directory + "/";
        manager.m_214159_(directory, loc -> loc.m_135815_().endsWith(".json")).forEach((loc, resource) -> {
            String path = loc.m_135815_();
            ResourceLocation id = new ResourceLocation(loc.m_135827_(),
                    path.substring(prefix.length(), path.length() - ".json".length()));
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                // A second file with the same ID is logged and dropped, and the first is kept;
                // Minecraft's put keeps the later one and throws IllegalStateException, which its
                // catch does not cover.
                if (json != null && result.putIfAbsent(id, json) != null) {
                    LOGGER.error("Duplicate data file ignored with ID {}", id);
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, loc, e);
            }
        });
        return result;
    }

    // apply
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void m_5540_(ResourceManager manager, ProfilerFiller profiler) {
        m_5787_(m_5944_(manager, profiler), manager, profiler);
    }
}
