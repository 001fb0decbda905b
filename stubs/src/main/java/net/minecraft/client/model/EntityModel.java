// Stand-in for Minecraft's EntityModel: only the members evdelio reaches.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

/**
 * Subclasses need not override m_6973_ here; in the game that method is abstract.
 */
public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel() {
        super(RenderType::m_110446_);
    }

    // Poses the parts for this frame; models that animate override it.
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
    }
}
