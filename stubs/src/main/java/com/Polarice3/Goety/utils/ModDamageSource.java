// Stand-in for Goety's ModDamageSource: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ModDamageSource {
    // A summon's attack counts as its owner's when the owner is a player.
    public static DamageSource summonAttack(LivingEntity summon, LivingEntity owner) {
        if (owner instanceof Player player) {
            return summon.m_269291_().m_269075_(player);
        }
        return summon.m_269291_().m_269333_(summon);
    }
}
