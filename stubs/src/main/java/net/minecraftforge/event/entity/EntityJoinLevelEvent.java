// Stand-in for Forge's EntityJoinLevelEvent: only the members evdelio calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class EntityJoinLevelEvent extends Event {
    private final Entity entity;

    /**
     * Unlike Forge's event, this stub carries only the entity, not the level it joins.
     */
    public EntityJoinLevelEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
