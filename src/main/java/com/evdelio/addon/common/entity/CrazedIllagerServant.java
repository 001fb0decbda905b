/*
 * Owned, allied version of the crazed illager built on VindicatorServant, with the same
 * attributes, particles, doubled tagged damage and self-harming melee. Its attack differs in that
 * it credits the owner from getTrueOwner(). A low-m_21230_ hit also passes the owner to the
 * target's m_6703_, and other hits use ModDamageSource.summonAttack naming the owner.
 * CrazedServantAttackGoal is added at priority 2 on top of the inherited goals and calls m_7327_
 * on the same four-call rhythm as the hostile version.
 */
package com.evdelio.addon.common.entity;

import com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.EnumSet;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class CrazedIllagerServant extends VindicatorServant {
    /**
     * Counts server-side m_8107_ calls; particles fire on multiples of 5.
     */
    private int particleTicks;

    public CrazedIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /**
     * Same five values as CrazedIllagerEntity.createAttributes and setConfigurableAttributes
     * below; changing one set alone makes the base values disagree.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22279_, 0.525D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    /**
     * Writes the base values straight onto this entity's attribute instances through
     * MobUtil.setBaseAttributes.
     */
    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), 15.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.525D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), 2.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22278_), 1.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), 16.0D);
    }

    /**
     * Empty, so the inherited handling of the random source and difficulty is skipped.
     */
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /**
     * Registered after the inherited goals, at priority 2 alongside whatever super placed there.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new CrazedServantAttackGoal());
    }

    /**
     * Same particles as CrazedIllagerEntity: one every fifth server-side call within ±0.3
     * horizontally and 0 to 1.8 up, plus a block particle one time in three.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            particleTicks++;
            if (particleTicks % 5 == 0) {
                ServerLevel server = (ServerLevel) this.m_9236_();
                double pX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D;
                double pY = this.m_20186_() + this.f_19796_.m_188500_() * 1.8D;
                double pZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D;
                server.m_8767_(ParticleTypes.f_123762_, pX, pY, pZ, 1, 0.0D, 0.0D, 0.0D, 0.01D);
                if (this.f_19796_.m_188503_(3) == 0) {
                    server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50322_.m_49966_()),
                            pX, pY, pZ, 1, 0.0D, 0.0D, 0.0D, 0.02D);
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Tagged damage is doubled, e.g. 4.0 becomes 8.0.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            amount *= 2.0F;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Same flow as CrazedIllagerEntity.m_7327_: zero f_19802_, damage, restore motion, then take
     * 1.0 self-damage. Without an owner, the sources are the same ones the hostile version uses.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            living.f_19802_ = 0;
            float damage = (float) this.m_21133_(Attributes.f_22281_);
            Vec3 prevMotion = living.m_20184_();
            if (living.m_21230_() <= 20) {
                living.m_6469_(this.m_269291_().m_269425_(), damage);
                // Passes the owner to the target's m_6703_ only in the low-m_21230_ branch.
                if (this.getTrueOwner() != null) {
                    living.m_6703_(this.getTrueOwner());
                }
            } else {
                DamageSource source;
                if (this.getTrueOwner() != null) {
                    // When an owner exists, the damage source names both this servant and its
                    // owner.
                    source = ModDamageSource.summonAttack(this, this.getTrueOwner());
                } else {
                    source = this.m_269291_().m_269333_(this);
                }
                living.m_6469_(source, damage);
            }
            living.m_20256_(prevMotion);
            this.m_6469_(this.m_269291_().m_269264_(), 1.0F);
            this.f_19802_ = 0;
            return true;
        }
        return super.m_7327_(target);
    }

    /**
     * Same timing as the hostile attack goal: the first in-reach call swings, then one swing every
     * four in-reach calls.
     */
    class CrazedServantAttackGoal extends Goal {
        private int attackTimer;

        public CrazedServantAttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = CrazedIllagerServant.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            CrazedIllagerServant.this.m_21561_(true);
            this.attackTimer = 0;
        }

        @Override
        public void m_8041_() {
            CrazedIllagerServant.this.m_21561_(false);
            CrazedIllagerServant.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = CrazedIllagerServant.this.m_5448_();
            if (target == null) return;

            CrazedIllagerServant.this.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // Reach is twice this servant's width plus the target's; with both at 0.6 the squared
            // limit is 3.24.
            double reachDist = CrazedIllagerServant.this.m_20205_() * 2.0F + target.m_20205_();
            if (CrazedIllagerServant.this.m_20280_(target) <= reachDist * reachDist) {
                this.attackTimer--;
                if (this.attackTimer <= 0) {
                    this.attackTimer = 4;
                    CrazedIllagerServant.this.m_6674_(InteractionHand.MAIN_HAND);
                    CrazedIllagerServant.this.m_7327_(target);
                }
            } else {
                CrazedIllagerServant.this.m_21573_().m_5624_(target, 1.0D);
            }
        }
    }
}
