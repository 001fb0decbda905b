// Stand-in for Minecraft's ResourceManager: only the members evdelio calls.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    // listResources: files under a folder of every namespace, keyed by full path (namespace:folder/name.json)
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);
}
