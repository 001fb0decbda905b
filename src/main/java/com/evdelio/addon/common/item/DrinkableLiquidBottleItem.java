/*
 * A bottle item whose effect is supplied by the caller as a Consumer<LivingEntity>: m_7203_ starts
 * the use, m_6164_ and m_8105_ give the DRINK animation and a duration of 32, and m_5922_ applies
 * the effect and hands back an Items.f_42590_ stack.
 */
package com.evdelio.addon.common.item;

import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class DrinkableLiquidBottleItem extends Item {
    /**
     * Run once per finished use, only when level.f_46443_ is false.
     */
    private final Consumer<LivingEntity> drinkEffect;

    public DrinkableLiquidBottleItem(Properties properties, Consumer<LivingEntity> drinkEffect) {
        super(properties);
        this.drinkEffect = drinkEffect;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }


    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Returns SUCCESS unconditionally; nothing is consumed until m_5922_.
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            drinkEffect.accept(entity);
        }

        // Players with f_35937_ set keep the stack unshrunk, and so do non-player entities.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        // Example: with 1 item left the stack empties and a new Items.f_42590_ stack is returned
        // in its place; with 3, 2 remain and the bottle is added to the inventory below.
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }

        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            player.m_150109_().m_36054_(new ItemStack(Items.f_42590_));
        }

        return stack;
    }
}
