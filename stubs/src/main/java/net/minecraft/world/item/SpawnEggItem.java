// Stand-in for Minecraft's SpawnEggItem: only the members evdelio calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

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
        for (SpawnEggItem egg : EGGS) {
            if (egg.m_43228_(null) == type) return egg;
        }
        return null;
    }

    public EntityType<?> m_43228_(@Nullable CompoundTag nbt) {
        return defaultType;
    }
}
