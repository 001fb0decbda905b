// Stand-in for Goety's ITouchSpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ITouchSpell extends ISpell {
    boolean targetConditions(ServerLevel worldIn, LivingEntity caster, LivingEntity target, ItemStack staff, SpellStat spellStat);

    void touchResult(ServerLevel worldIn, LivingEntity caster, LivingEntity target, ItemStack staff, SpellStat spellStat);
}
