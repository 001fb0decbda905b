/*
 * Turns a stack carrying an entity type id in its tag into a summoned mob, and names the item
 * after that type when the id resolves. Use on a block spawns 0.5 above the context position, use
 * in the air asks MinionSpawnHelper.findSpawnPosition for a point within REACH_DISTANCE, and both
 * paths end in spawnMinion, which validates the id, spawns through MinionSpawnHelper, charges a
 * configured soul cost and consumes one item.
 */
package com.evdelio.addon.common.item;

import com.evdelio.addon.common.utils.MinionSpawnHelper;
import com.evdelio.addon.config.ModConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mature embryo item that summons the entity type stored in its tag.
 * Uses right-click on block (spawn on top) or right-click in air (spawn within reach distance).
 */
public class MatureEmbryoItem extends Item {
    /**
     * Holds a registry id string; spawnMinion and the display name both parse and look it up the
     * same way.
     */
    private static final String TAG_ENTITY_TYPE = "EntityTypeId";
    /**
     * Passed as the search distance for air use only.
     */
    private static final double REACH_DISTANCE = 4.5;

    public MatureEmbryoItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Any failure along the chain (no tag, no key, unparsable id, unknown type) falls back to
        // the default item name rather than an error.
        if (tag != null && tag.m_128441_(TAG_ENTITY_TYPE)) {
            String typeId = tag.m_128461_(TAG_ENTITY_TYPE);
            ResourceLocation rl = ResourceLocation.m_135820_(typeId);
            if (rl != null) {
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(rl);
                if (entityType != null) {
                    return Component.m_237110_("item.evdelio.mature_embryo.named", entityType.m_20676_());
                }
            }
        }
        return super.m_7626_(stack);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();

        // Without a player there is no hand to read the stack from, so the use passes.
        if (player == null) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.m_21120_(context.m_43724_());

        // Only the branch with level.f_46443_ false and a ServerLevel spawns; the other branch
        // just calls m_6674_ for the hand.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            // Spawn on top of the block
            Vec3 spawnPos = context.m_43720_().m_82520_(0, 0.5, 0);
            spawnMinion(serverLevel, player, stack, spawnPos);
        } else if (level.f_46443_) {
            // Swing hand on client for visual feedback
            player.m_6674_(context.m_43724_());
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            // Find spawn position within reach distance
            Vec3 spawnPos = MinionSpawnHelper.findSpawnPosition(player, level, REACH_DISTANCE);
            spawnMinion(serverLevel, player, stack, spawnPos);
        }

        // The result is m_19092_ whether or not the spawn succeeded; failures are reported only
        // through messages.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void spawnMinion(ServerLevel level, Player player, ItemStack stack, Vec3 spawnPos) {
        CompoundTag tag = stack.m_41783_();
        // Validation runs in a fixed order, each failure sending its own red message and returning
        // before anything is spawned or consumed: missing key, unparsable id, unknown type, then a
        // non-Mob type.
        if (tag == null || !tag.m_128441_(TAG_ENTITY_TYPE)) {
            player.m_5661_(Component.m_237115_("info.evdelio.no_entity_type").m_130940_(ChatFormatting.RED), true);
            return;
        }

        String entityTypeId = tag.m_128461_(TAG_ENTITY_TYPE);
        ResourceLocation rl = ResourceLocation.m_135820_(entityTypeId);
        if (rl == null) {
            player.m_5661_(Component.m_237115_("info.evdelio.invalid_entity_type").m_130940_(ChatFormatting.RED), true);
            return;
        }

        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(rl);
        if (entityType == null) {
            player.m_5661_(Component.m_237115_("info.evdelio.unknown_entity_type").m_130940_(ChatFormatting.RED), true);
            return;
        }

        // This entity is created only to test whether the type is a Mob; the summoned mob comes
        // from MinionSpawnHelper.spawnMinion below.
        Entity entity = entityType.m_20615_(level);
        if (!(entity instanceof Mob)) {
            player.m_5661_(Component.m_237115_("info.evdelio.not_mob_entity").m_130940_(ChatFormatting.RED), true);
            return;
        }

        Mob mob = MinionSpawnHelper.spawnMinion((EntityType<? extends Mob>) entityType, level, player, spawnPos);
        if (mob != null) {
            // Consume soul
            int soulCost = ModConfig.MATURE_EMBRYO_SOUL_COST.get();
            String mobName = mob.m_5446_().getString();

            // Only the message changes with the result: green success for SUFFICIENT, red
            // soul_insufficient for INSUFFICIENT or DEPLETED.
            switch (MinionSpawnHelper.handleSoulCost(player, soulCost, mob)) {
                case SUFFICIENT -> player.m_5661_(Component.m_237110_("info.evdelio.summon.success", mobName).m_130940_(ChatFormatting.GREEN), true);
                case INSUFFICIENT, DEPLETED -> player.m_5661_(Component.m_237110_("info.evdelio.soul_insufficient", mobName).m_130940_(ChatFormatting.RED), true);
            }

            // One embryo is consumed whenever a mob was spawned, even when the soul cost was not
            // met; a null mob leaves the stack untouched.
            stack.m_41774_(1);
        }
    }
}
