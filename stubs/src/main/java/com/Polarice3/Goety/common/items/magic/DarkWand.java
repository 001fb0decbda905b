// Stand-in for Goety's DarkWand: the wand that holds a focus and casts its spell.
package com.Polarice3.Goety.common.items.magic;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class DarkWand extends Item implements IWand {
    private final SpellType spellType;

    public DarkWand(SpellType spellType) {
        super(new Item.Properties().m_41487_(1));
        this.spellType = spellType;
    }

    @Override
    public SpellType getSpellType() {
        return this.spellType;
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Saved with the stack, so the focus stays in copies of the wand.
        SoulUsingItemHandler handler = new SoulUsingItemHandler(stack);
        return new ICapabilitySerializable<CompoundTag>() {
            @Override
            public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
                if (cap == ForgeCapabilities.ITEM_HANDLER) {
                    return LazyOptional.of(() -> handler).cast();
                }
                return LazyOptional.empty();
            }

            @Override
            public CompoundTag serializeNBT() {
                return handler.serializeNBT();
            }

            @Override
            public void deserializeNBT(CompoundTag tag) {
                handler.deserializeNBT(tag);
            }
        };
    }

    // Starts casting: a spell with a cast time is held for it (startUsingItem), one without casts at once.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand);
        ItemStack focus = IWand.getFocus(wand);
        ISpell spell = getSpell(wand);
        if (spell == null || SEHelper.getFocusCoolDown(player).isOnCooldown(focus.m_41720_())
                || (!player.m_7500_() && SEHelper.getSoulAmountInt(player) < spell.soulCost(player, wand))) {
            return InteractionResultHolder.m_19098_(wand);
        }
        if (this.m_8105_(wand) > 0) {
            player.m_6672_(hand);
            if (level instanceof ServerLevel serverLevel) {
                spell.startSpell(serverLevel, player, wand, WandUtil.getStats(player, spell));
            }
            return InteractionResultHolder.m_19096_(wand);
        }
        if (level instanceof ServerLevel serverLevel && !cast(serverLevel, player, wand)) {
            return InteractionResultHolder.m_19098_(wand);
        }
        return InteractionResultHolder.m_19092_(wand, level.m_5776_());
    }

    // The use lasts the spell's cast time.
    @Override
    public int m_8105_(ItemStack stack) {
        return getSpell(stack) instanceof Spell spell ? spell.defaultCastDuration() : 0;
    }

    // onUseTick: the spell's casting effects, with the ticks cast so far.
    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        ISpell spell = getSpell(stack);
        if (level instanceof ServerLevel serverLevel && spell != null) {
            spell.useSpell(serverLevel, entity, stack, this.m_8105_(stack) - remainingTicks, WandUtil.getStats(entity, spell));
        }
    }

    // finishUsingItem: the cast time is over, the spell goes off.
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel serverLevel && entity instanceof Player player) {
            cast(serverLevel, player, stack);
        }
        return stack;
    }

    // releaseUsing: let go before the cast time is over, nothing is cast.
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    @Nullable
    private static ISpell getSpell(ItemStack wand) {
        return IWand.getFocus(wand).m_41720_() instanceof IFocus focus ? focus.getSpell() : null;
    }

    // Casts the focus's spell: checks cooldown, souls and conditions, charges the souls, runs SpellResult, sets the cooldown.
    public static boolean cast(ServerLevel level, Player player, ItemStack wand) {
        ItemStack focus = IWand.getFocus(wand);
        ISpell spell = getSpell(wand);
        if (spell == null) {
            return false;
        }
        if (SEHelper.getFocusCoolDown(player).isOnCooldown(focus.m_41720_())) {
            return false;
        }
        int cost = spell.soulCost(player, wand);
        if (!player.m_7500_() && SEHelper.getSoulAmountInt(player) < cost) {
            return false;
        }
        if (!spell.conditionsMet(level, player)) {
            return false;
        }
        SpellStat stat = WandUtil.getStats(player, spell);
        int castTime = wand.m_41720_().m_8105_(wand);
        if (castTime == 0) {
            spell.startSpell(level, player, wand, stat);
            spell.useSpell(level, player, wand, 0, stat);
        }
        if (!player.m_7500_()) {
            SEHelper.decreaseSouls(player, cost);
        }
        spell.SpellResult(level, player, wand, stat);
        spell.stopSpell(level, player, wand, focus, castTime, stat);
        int cooldown = spell.spellCooldown(player);
        if (!(spell instanceof Spell s && s.hasCustomCooldown(player, wand, focus, cooldown))) {
            SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
        }
        return true;
    }
}
