// Stand-in for Goety's DarkAltarBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

// The altar holds the activation item in slot 0 and runs one ritual at a time.
public class DarkAltarBlockEntity extends RitualBlockEntity {
    private final ItemStackHandler items = new ItemStackHandler(1);
    public LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(() -> this.items);
    @Nullable
    private RitualRecipe currentRitualRecipe;
    @Nullable
    private Player castingPlayer;

    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Nullable
    public RitualRecipe getCurrentRitualRecipe() {
        return this.currentRitualRecipe;
    }

    // Starts the ritual if its type's structure stands and the player has the souls.
    public boolean startRitual(Player player, RitualRecipe recipe) {
        IRitualType type = RitualType.getRitualType(recipe.getCraftType());
        if (type == null || !type.getRequirement(this, player, this.m_58899_(), this.m_58904_())) {
            return false;
        }
        if (!player.m_7500_() && SEHelper.getSoulAmountInt(player) < recipe.getSoulCost()) {
            return false;
        }
        this.currentRitualRecipe = recipe;
        this.castingPlayer = player;
        return true;
    }

    // A finished ritual charges the souls and runs the recipe's ritual on the held item.
    public void stopRitual(boolean finished) {
        RitualRecipe recipe = this.currentRitualRecipe;
        if (finished && recipe != null && this.castingPlayer != null) {
            if (!this.castingPlayer.m_7500_()) {
                SEHelper.decreaseSouls(this.castingPlayer, recipe.getSoulCost());
            }
            recipe.getRitual().finish(this.m_58904_(), this.m_58899_(), this, this.castingPlayer, this.items.getStackInSlot(0));
        }
        this.currentRitualRecipe = null;
        this.castingPlayer = null;
    }
}
