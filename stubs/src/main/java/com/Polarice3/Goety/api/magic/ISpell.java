// Stand-in for Goety's ISpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public interface ISpell {
    int soulCost(LivingEntity caster, ItemStack staff);

    int spellCooldown(LivingEntity caster);

    SpellStat defaultStats();

    SpellType getSpellType();

    boolean conditionsMet(ServerLevel worldIn, LivingEntity caster);

    void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);

    void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat);

    void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);

    void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat);

    LivingEntity getTarget(LivingEntity caster);

    BlockHitResult blockResult(ServerLevel worldIn, LivingEntity caster, int range);
}
