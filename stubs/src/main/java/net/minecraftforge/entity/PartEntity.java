// Stand-in for Forge's PartEntity: only the members evdelio calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

// A part of a multi-part entity (evdelio only tests for the type).
public abstract class PartEntity<T extends Entity> extends Entity {
    /**
     * This stub keeps no parent, unlike Forge.
     */
    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
    }
}
