// Stand-in for Minecraft's SpawnEggItem: only the members evdelio calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.CollisionContext;

public class SpawnEggItem extends Item {
    private static final List<SpawnEggItem> EGGS = new ArrayList<>();

    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
        EGGS.add(this);
    }

    // The egg that spawns the given type, if any.
    @Nullable
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        // The first egg made for a type wins here; the game's map keeps the last one.
        for (SpawnEggItem egg : EGGS) {
            if (egg.m_43228_(null) == type) return egg;
        }
        return null;
    }

    public EntityType<?> m_43228_(@Nullable CompoundTag nbt) {
        // The stack's EntityTag id is ignored here; the game spawns the type it names.
        return defaultType;
    }

    // useOn: spawns the egg's mob on the face clicked (inside the clicked block when it has no collision box),
    // set up as a spawned mob; one egg is used unless in creative.
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel server)) {
            return InteractionResult.SUCCESS;
        }
        // The game sets a clicked spawner's mob instead; this stub spawns a mob beside the
        // spawner.
        BlockPos clicked = context.m_8083_();
        BlockPos pos = level.m_8055_(clicked).m_60742_(level, clicked, CollisionContext.m_82749_()).m_83281_()
                ? clicked : clicked.m_121945_(context.m_43719_());
        ItemStack stack = context.m_43722_();
        Entity entity = m_43228_(stack.m_41783_()).m_20615_(level);
        if (entity == null) {
            return InteractionResult.FAIL;
        }
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.m_6518_(server, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, stack.m_41783_());
        }
        if (level.m_7967_(entity)) {
            Player player = context.m_43723_();
            if (player == null || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResult.CONSUME;
    }
}
