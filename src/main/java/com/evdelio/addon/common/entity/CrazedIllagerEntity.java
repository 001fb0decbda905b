/*
 * Defines a hostile illager whose melee swings zero the target's f_19802_, deal the f_22281_
 * attribute as damage without changing the target's motion, and then cost the attacker 1.0 health.
 * m_8099_ registers CrazedAttackGoal and a difficulty-gated door-breaking goal among the stock
 * raider goals, and the attack goal chases the target and calls m_7327_ on a fixed countdown.
 * Server-side calls to m_8107_ scatter particles around the body. A Johnny flag, set by naming it
 * exactly Johnny or read from its saved tag, switches on an extra target goal against non-raider
 * living entities, and it is written back on save.
 */
package com.evdelio.addon.common.entity;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.util.GoalUtils;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class CrazedIllagerEntity extends AbstractIllager {
    /**
     * Shared with CrazedBreakDoorGoal; m_8024_ repeats the same NORMAL-or-HARD test inline, so
     * changing one without the other lets navigation and door breaking disagree.
     */
    private static final Predicate<Difficulty> DOOR_BREAKING_PREDICATE =
            (diff) -> diff == Difficulty.NORMAL || diff == Difficulty.HARD;

    /**
     * Set by m_6593_ or m_7378_ and never cleared by a later rename; the priority-4 target
     * predicate reads it at evaluation time.
     */
    private boolean isJohnny;
    /**
     * Counts server-side calls of m_8107_ while m_6084_() holds; only its value modulo 5 matters.
     */
    private int particleTicks;

    public CrazedIllagerEntity(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
        this.f_21364_ = 8;
    }

    /**
     * Base values for five attributes on top of Monster.m_33035_(); CrazedIllagerServant repeats
     * the same numbers in two places, so keep all three in step.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22279_, 0.525D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    /**
     * Lower priority numbers win: floating and door handling at 0 to 2 come before fighting at 3
     * and 4, and strolling and looking at 8 to 10 only fill idle time. In the target selector
     * f_21346_, the villager and iron golem entries share priority 3.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CrazedBreakDoorGoal(this));
        this.f_21345_.m_25352_(2, new AbstractIllager.RaiderOpenDoorGoal(this, this));
        this.f_21345_.m_25352_(3, new Raider.HoldGroundAttackGoal(this, this, 10.0F));
        // Sits below HoldGroundAttackGoal at 3, so this goal only runs when that one does not.
        this.f_21345_.m_25352_(4, new CrazedAttackGoal());
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
        // Added for every illager: the Johnny flag is only known after the constructor (name or save).
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, true, false,
                (entity) -> this.isJohnny && entity != this && !(entity instanceof Raider)));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The ServerLevel cast below relies on this f_46443_ check.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            particleTicks++;
            if (particleTicks % 5 == 0) {
                ServerLevel server = (ServerLevel) this.m_9236_();
                // Horizontal offsets are (r - 0.5) * 0.6, so a draw of 0.9 gives +0.24, and height
                // is r * 1.8 above the base.
                double pX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D;
                double pY = this.m_20186_() + this.f_19796_.m_188500_() * 1.8D;
                double pZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D;
                server.m_8767_(ParticleTypes.f_123762_, pX, pY, pZ, 1, 0.0D, 0.0D, 0.0D, 0.01D);
                // One chance in three, through m_188503_(3) == 0, adds a block particle at the
                // same point.
                if (this.f_19796_.m_188503_(3) == 0) {
                    server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50322_.m_49966_()),
                            pX, pY, pZ, 1, 0.0D, 0.0D, 0.0D, 0.02D);
                }
            }
        }
    }

    /**
     * Damage whose source carries tag f_268745_ is doubled before the inherited handling (3.0
     * becomes 6.0); all other damage passes unchanged.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            amount *= 2.0F;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Replaces the inherited attack only for living targets and returns true for them; any other
     * entity goes to super.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            living.f_19802_ = 0;
            // Reads the live attribute, which createAttributes sets to 2.0.
            float damage = (float) this.m_21133_(Attributes.f_22281_);
            Vec3 prevMotion = living.m_20184_();
            // Chooses the source by m_21230_(): 20 or less uses m_269425_(), anything higher uses
            // m_269333_(this).
            if (living.m_21230_() <= 20) {
                living.m_6469_(this.m_269291_().m_269425_(), damage);
            } else {
                living.m_6469_(this.m_269291_().m_269333_(this), damage);
            }
            // Restores the motion saved before the hit, so any change m_6469_ made to the target's
            // velocity is undone.
            living.m_20256_(prevMotion);
            // The self-damage goes through this class's m_6469_, so the tag check there applies to
            // it too.
            this.m_6469_(this.m_269291_().m_269264_(), 1.0F);
            this.f_19802_ = 0;
            return true;
        }
        return super.m_7327_(target);
    }

    /**
     * Runs before the inherited step. When m_21525_() is false and GoalUtils.m_26894_(this) holds,
     * it passes the NORMAL-or-HARD result to the navigation's m_26477_. The cast throws
     * ClassCastException unless this mob's navigation is a GroundPathNavigation.
     */
    @Override
    public void m_8024_() {
        if (!this.m_21525_() && GoalUtils.m_26894_(this)) {
            boolean doorBreak = this.m_9236_().m_46791_() == Difficulty.NORMAL || this.m_9236_().m_46791_() == Difficulty.HARD;
            ((GroundPathNavigation) this.m_21573_()).m_26477_(doorBreak);
        }
        super.m_8024_();
    }

    /**
     * The checks run in order, so m_5912_() wins over m_37888_(); when neither holds, the pose is
     * CROSSED.
     */
    @Override
    public AbstractIllager.IllagerArmPose m_6768_() {
        if (this.m_5912_()) {
            return AbstractIllager.IllagerArmPose.ATTACKING;
        }
        if (this.m_37888_()) {
            return AbstractIllager.IllagerArmPose.CELEBRATING;
        }
        return AbstractIllager.IllagerArmPose.CROSSED;
    }

    /**
     * Widens the inherited rule: another living entity of MobType f_21643_ also counts when
     * m_5647_() is null on both sides. For example, super returning false with no m_5647_ on
     * either and the other of that type still gives true.
     */
    @Override
    public boolean m_7307_(Entity otherEntity) {
        if (super.m_7307_(otherEntity)) {
            return true;
        } else if (otherEntity instanceof LivingEntity living
                && living.m_6336_() == MobType.f_21643_
                && this.m_5647_() == null
                && otherEntity.m_5647_() == null) {
            return true;
        }
        return false;
    }

    /**
     * Left empty, so neither the wave count nor the boost flag changes this entity.
     */
    @Override
    public void m_7895_(int waveCount, boolean shouldBoost) {
    }

    /**
     * The match is exact and case-sensitive, so "johnny" or "Johnny " do not set the flag. A null
     * component or any later rename leaves an already-set flag true.
     */
    @Override
    public void m_6593_(@Nullable Component component) {
        super.m_6593_(component);
        if (!this.isJohnny && component != null && component.getString().equals("Johnny")) {
            this.isJohnny = true;
        }
    }

    /**
     * Writes the key only when true, so an absent key means false.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.isJohnny) {
            tag.m_128379_("Johnny", true);
        }
    }

    /**
     * Leaves the field untouched when the key is absent, which keeps the false default for
     * entities saved without it.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Johnny")) {
            this.isJohnny = tag.m_128471_("Johnny");
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    /**
     * Returns the same sound whatever the damage source.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12579_;
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    /**
     * Breaks doors only where DOOR_BREAKING_PREDICATE accepts the current difficulty.
     */
    static class CrazedBreakDoorGoal extends BreakDoorGoal {
        public CrazedBreakDoorGoal(Mob mob) {
            super(mob, CrazedIllagerEntity.DOOR_BREAKING_PREDICATE);
        }
    }

    /**
     * Inner class that reads and drives the enclosing entity's target, navigation and look
     * control. It claims MOVE and LOOK so other goals needing those flags cannot run alongside it.
     */
    class CrazedAttackGoal extends Goal {
        /**
         * Counts down only while the target is within reach; at 0 or below a swing happens and it
         * resets to 4.
         */
        private int attackTimer;

        public CrazedAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * The goal starts, and through m_8045_ keeps running, while there is a target and
         * m_6084_() holds for it; losing either ends it.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity target = CrazedIllagerEntity.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            CrazedIllagerEntity.this.m_21561_(true);
            // Zeroing lets the first in-reach call swing at once: the timer drops to -1, which
            // passes the <= 0 test.
            this.attackTimer = 0;
        }

        @Override
        public void m_8041_() {
            // Undoes m_8056_'s m_21561_(true) and calls the navigation's m_26573_() as the goal
            // ends.
            CrazedIllagerEntity.this.m_21561_(false);
            CrazedIllagerEntity.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = CrazedIllagerEntity.this.m_5448_();
            if (target == null) return;

            CrazedIllagerEntity.this.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // Reach is twice this mob's width plus the target's width, compared squared against
            // m_20280_. With both widths at 0.6, reach is 1.8 and the limit is 3.24.
            double reachDist = CrazedIllagerEntity.this.m_20205_() * 2.0F + target.m_20205_();
            if (CrazedIllagerEntity.this.m_20280_(target) <= reachDist * reachDist) {
                this.attackTimer--;
                if (this.attackTimer <= 0) {
                    // From 4 the timer reaches 0 on the fourth in-reach call, so swings come every
                    // four calls; out of reach it keeps its value.
                    this.attackTimer = 4;
                    CrazedIllagerEntity.this.m_6674_(InteractionHand.MAIN_HAND);
                    CrazedIllagerEntity.this.m_7327_(target);
                }
            } else {
                // Out of reach the goal paths toward the target at speed factor 1.0 instead of
                // counting down.
                CrazedIllagerEntity.this.m_21573_().m_5624_(target, 1.0D);
            }
        }
    }
}
