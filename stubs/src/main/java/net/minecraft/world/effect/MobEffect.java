// Stand-in for Minecraft's MobEffect: only the members evdelio calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /**
     * Always false, so regeneration, poison and hunger never act here, unlike Minecraft.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
