// Stand-in for Forge's LivingDamageEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

// Fired with the damage left after armour and absorption, just before health drops.
@Cancelable
public class LivingDamageEvent extends LivingEvent {
    private final float amount;

    /**
     * The source is not kept and the amount cannot be changed; Forge's LivingDamageEvent has
     * getSource and setAmount.
     */
    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
