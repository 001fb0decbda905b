// Stand-in for Minecraft's ModelManager: the baked models by location.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    // Forge's lookup of an additional model; each location gets one plain model.
    public BakedModel getModel(ResourceLocation location) {
        return models.computeIfAbsent(location, l -> new BakedModel() {});
    }
}
