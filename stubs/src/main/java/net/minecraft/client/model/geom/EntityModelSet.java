// Stand-in for Minecraft's EntityModelSet: only the members evdelio reaches.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    // Layer definitions by location; the host fills it from EntityRenderersEvent.RegisterLayerDefinitions.
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = layers.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        // The supplier runs again on every bake; the game builds each definition once per reload.
        return definition.get().m_171564_();
    }
}
