package com.evdelio.addon.common.item;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.evdelio.addon.common.utils.MinionSpawnHelper;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Consumable item that summons a Neollager minion.
 * - Right-click a block to spawn it just above the clicked point
 * - Right-click in air to spawn it at a position found by MinionSpawnHelper
 * - Applies the configured soul cost through MinionSpawnHelper
 * - Is consumed whenever a minion is spawned
 */
public class TwistedEmbryoItem extends Item {

    /** Distance to search for a place to spawn when right-clicking in air */
    private static final double REACH_DISTANCE = 4.5;

    public TwistedEmbryoItem(Properties properties) {
        super(properties);
    }

    /**
     * Called when right-clicking a block face.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();

        // Without a player there is no stack to consume and no one to charge souls, so the use
        // passes with no effect.
        if (player == null) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.m_21120_(context.m_43724_());

        // Spawning runs only on a ServerLevel with f_46443_ false. When f_46443_ is true, only the
        // hand swing is played.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            Vec3 spawnPos = context.m_43720_().m_82520_(0.0, 0.5, 0.0);
            spawnMinion(serverLevel, player, stack, spawnPos);
        } else if (level.f_46443_) {
            player.m_6674_(context.m_43724_());
        }

        // The result follows f_46443_, matching whichever branch ran above.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Called when right-clicking in the air.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            Vec3 spawnPos = MinionSpawnHelper.findSpawnPosition(player, level, REACH_DISTANCE);
            spawnMinion(serverLevel, player, stack, spawnPos);
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Common spawn logic: entity spawn, soul cost, feedback, stack consumption.
     */
    private void spawnMinion(ServerLevel level, Player player, ItemStack stack, Vec3 spawnPos) {
        // The cost is read from the config on every use rather than cached.
        int soulCost = ModConfig.TWISTED_EMBRYO_SOUL_COST.get();

        Mob minion = MinionSpawnHelper.spawnMinion(ModEntityType.NEOLLAGER.get(), level, player, spawnPos);
        // A null minion leaves both the stack and the player's souls untouched, because
        // handleSoulCost is never reached.
        if (minion != null) {
            String mobName = minion.m_5446_().getString();

            // The minion stays spawned whatever the soul status is. Only the message changes, and
            // the stack still loses one item.
            var status = MinionSpawnHelper.handleSoulCost(player, soulCost, minion);
            switch (status) {
                case SUFFICIENT -> player.m_5661_(
                    Component.m_237110_("info.evdelio.summon.success", mobName)
                        .m_130940_(ChatFormatting.GREEN), true);
                case INSUFFICIENT, DEPLETED -> player.m_5661_(
                    Component.m_237110_("info.evdelio.soul_insufficient", mobName)
                        .m_130940_(ChatFormatting.RED), true);
            }

            // Consume the item only when a minion was spawned
            stack.m_41774_(1);
        }
    }
}
