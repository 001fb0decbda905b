// Stand-in for Forge's LivingDropsEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDropsEvent extends LivingEvent {
    public LivingDropsEvent(LivingEntity entity) {
        super(entity);
    }
}
