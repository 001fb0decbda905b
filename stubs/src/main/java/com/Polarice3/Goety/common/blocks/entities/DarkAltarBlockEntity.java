// Stand-in for Goety's DarkAltarBlockEntity: only the members evdelio calls, and the ritual run the host needs.
package com.Polarice3.Goety.common.blocks.entities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

// The altar holds the activation item in slot 0 and runs one ritual at a time: over the recipe's duration
// (seconds) it takes each ingredient in turn from a pedestal within range, then finishes.
public class DarkAltarBlockEntity extends RitualBlockEntity {
    public final ItemStackHandler items = new ItemStackHandler(1);
    public LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(() -> this.items);
    @Nullable
    private RitualRecipe currentRitualRecipe;
    @Nullable
    private Player castingPlayer;
    private int currentTime;
    private int ingredientsTaken;

    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Nullable
    public RitualRecipe getCurrentRitualRecipe() {
        return this.currentRitualRecipe;
    }

    // The pedestals within range holding the ingredients, one each; null when one is missing.
    @Nullable
    public List<PedestalBlockEntity> findPedestals(List<Ingredient> ingredients) {
        List<PedestalBlockEntity> found = new ArrayList<>();
        for (Ingredient ingredient : ingredients) {
            PedestalBlockEntity pedestal = null;
            for (BlockPos p : BlockPos.m_121940_(this.f_58858_.m_7918_(-Ritual.RANGE, -Ritual.RANGE, -Ritual.RANGE),
                    this.f_58858_.m_7918_(Ritual.RANGE, Ritual.RANGE, Ritual.RANGE))) {
                if (this.f_58857_.m_7702_(p) instanceof PedestalBlockEntity candidate && !found.contains(candidate)
                        && ingredient.test(candidate.items.getStackInSlot(0))) {
                    pedestal = candidate;
                    break;
                }
            }
            if (pedestal == null) {
                return null;
            }
            found.add(pedestal);
        }
        return found;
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
        this.currentTime = 0;
        this.ingredientsTaken = 0;
        return true;
    }

    // Each tick of a running ritual: ingredients taken as their time comes, the end after the duration.
    public void tick() {
        RitualRecipe recipe = this.currentRitualRecipe;
        if (recipe == null) {
            return;
        }
        int total = Math.max(1, recipe.getDuration() * 20);
        List<Ingredient> ingredients = recipe.getIngredients();
        this.currentTime++;
        while (this.ingredientsTaken < Math.min(ingredients.size(), this.currentTime * ingredients.size() / total)) {
            List<PedestalBlockEntity> pedestal = this.findPedestals(List.of(ingredients.get(this.ingredientsTaken)));
            if (pedestal == null) {
                this.stopRitual(false);
                return;
            }
            pedestal.get(0).items.getStackInSlot(0).m_41774_(1);
            this.ingredientsTaken++;
        }
        if (this.currentTime >= total) {
            this.stopRitual(true);
        }
        this.m_6596_();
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
        this.currentTime = 0;
        this.ingredientsTaken = 0;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items.deserializeNBT(tag.m_128469_("Items"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", this.items.serializeNBT());
        if (this.currentRitualRecipe != null) {
            tag.m_128359_("Ritual", this.currentRitualRecipe.m_6423_().toString());
            tag.m_128405_("CurrentTime", this.currentTime);
        }
    }
}
