// Stand-in for Forge's LivingFallEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingFallEvent extends LivingEvent {
    public LivingFallEvent(LivingEntity entity) {
        super(entity);
    }
}
