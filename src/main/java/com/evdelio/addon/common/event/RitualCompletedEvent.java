/*
 * Carries the level, altar position, recipe id and soul cost of a finished ritual to listeners on
 * the Forge event bus, held in final fields that the getters return unchanged.
 */
package com.evdelio.addon.common.event;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired when a ritual completes.
 */
public class RitualCompletedEvent extends Event {
    private final Level level;
    private final BlockPos altarPos;
    private final ResourceLocation recipeId;
    private final int soulCost;

    /**
     * No argument is checked, so null values reach listeners exactly as passed.
     */
    public RitualCompletedEvent(Level level, BlockPos altarPos, ResourceLocation recipeId, int soulCost) {
        this.level = level;
        this.altarPos = altarPos;
        this.recipeId = recipeId;
        this.soulCost = soulCost;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getAltarPos() {
        return altarPos;
    }

    public ResourceLocation getRecipeId() {
        return recipeId;
    }

    public int getSoulCost() {
        return soulCost;
    }
}
