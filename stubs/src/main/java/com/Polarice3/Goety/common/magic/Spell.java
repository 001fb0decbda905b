// Stand-in for Goety's Spell: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

import java.util.List;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Spell implements ISpell {
    public abstract int defaultSoulCost();

    public abstract int defaultCastDuration();

    public abstract int defaultSpellCooldown();

    // Players pay the default cost less their soul discount.
    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        if (caster instanceof Player player) {
            return (int) (this.defaultSoulCost() * SEHelper.soulDiscount(player));
        }
        return this.defaultSoulCost();
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        return (int) (this.defaultSpellCooldown() * ModAttributes.getCooldownDiscount(caster));
    }

    // True when the spell sets its own cooldown, so the wand does not.
    public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int initialCooldown) {
        return false;
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of();
    }

    public SoundEvent CastingSound() {
        return SoundEvents.f_11862_;
    }

    public void useParticle(Level worldIn, LivingEntity caster, ItemStack staff) {
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return true;
    }

    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        this.useParticle(worldIn, caster, staff);
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
    }

    // A staff of the spell's own school boosts it.
    public boolean rightStaff(ItemStack staff) {
        return staff.m_41720_() instanceof IWand wand && wand.getSpellType() != SpellType.NONE
                && wand.getSpellType() == this.getSpellType();
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6144_();
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, SoundEvent sound) {
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public LivingEntity getTarget(LivingEntity caster) {
        return this.getTarget(caster, 16);
    }

    // A mob's own target, else the first living entity along the caster's look within range.
    public LivingEntity getTarget(LivingEntity caster, int range) {
        if (caster instanceof Mob mob) {
            return mob.m_5448_();
        }
        Vec3 eye = caster.m_20299_(1.0F);
        Vec3 look = caster.m_20252_(1.0F);
        Vec3 end = eye.m_82520_(look.f_82479_ * range, look.f_82480_ * range, look.f_82481_ * range);
        AABB area = caster.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0D);
        EntityHitResult hit = ProjectileUtil.m_37304_(caster.m_9236_(), caster, eye, end, area,
                entity -> entity instanceof LivingEntity && !entity.m_5833_());
        return hit != null ? MobUtil.getLivingTarget(hit.m_82443_()) : null;
    }

    @Override
    public BlockHitResult blockResult(ServerLevel worldIn, LivingEntity caster, int range) {
        Vec3 eye = caster.m_20299_(1.0F);
        Vec3 look = caster.m_20154_();
        Vec3 end = eye.m_82520_(look.f_82479_ * range, look.f_82480_ * range, look.f_82481_ * range);
        return worldIn.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
    }
}
