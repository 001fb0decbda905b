// Stand-in for Goety's IChargingSpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IChargingSpell extends ISpell {
    int castUp(LivingEntity caster, ItemStack staff);

    int shotsNumber(LivingEntity caster, ItemStack staff);

    int Cooldown(LivingEntity caster, ItemStack staff, int shots);
}
