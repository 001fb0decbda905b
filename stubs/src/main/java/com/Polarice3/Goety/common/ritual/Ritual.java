// Stand-in for Goety's Ritual: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Ritual {
    public static final int RANGE = 8;

    public final RitualRecipe recipe;

    public Ritual(RitualRecipe recipe) {
        this.recipe = recipe;
    }

    // Lets the recipe's ritual type finish its part.
    public void finish(Level world, BlockPos blockPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem) {
        IRitualType type = RitualType.getRitualType(this.recipe.getCraftType());
        if (type != null) {
            type.onFinishRitual(world, blockPos, tileEntity, castingPlayer, activationItem);
        }
    }
}
