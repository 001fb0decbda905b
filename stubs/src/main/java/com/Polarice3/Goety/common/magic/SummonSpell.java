// Stand-in for Goety's SummonSpell: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.ally.IServant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public abstract class SummonSpell extends Spell {
    private static final String TAG_SUMMON_DOWN = "goety.summon_down_until";

    public int SummonDownDuration() {
        return 100;
    }

    public int summonLimit() {
        return 8;
    }

    // No new summons while the caster's summon-down time runs.
    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return caster.getPersistentData().m_128454_(TAG_SUMMON_DOWN) <= worldIn.m_46467_();
    }

    // Sneaking casts unsummon the caster's servants instead.
    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (!this.isShifting(caster)) {
            return;
        }
        for (Entity entity : worldIn.m_8583_()) {
            if (entity instanceof IServant servant && servant.getTrueOwner() == caster) {
                servant.dismiss();
            }
        }
    }

    // Each potency level adds one to the summon's attack damage.
    public void buffSummon(LivingEntity caster, Mob summon, int potency) {
        AttributeInstance attack = summon.m_21051_(Attributes.f_22281_);
        if (potency > 0 && attack != null) {
            attack.m_22100_(attack.m_22135_() + potency);
        }
    }

    public void SummonSap(LivingEntity caster, Mob summon) {
    }

    // A summon takes on the caster's current target.
    public void setTarget(LivingEntity caster, Mob summon) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            summon.m_6710_(mob.m_5448_());
        }
    }

    public void uponSummon(ServerLevel worldIn, LivingEntity caster, ItemStack staff, Mob summon) {
    }

    public void SummonDown(LivingEntity caster) {
        caster.getPersistentData().m_128356_(TAG_SUMMON_DOWN, caster.m_9236_().m_46467_() + this.SummonDownDuration());
    }

    public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
    }
}
