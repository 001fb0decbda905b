// Stand-in for Goety's CursedInfuserBlockEntity: cooks its one item by the matching Cursed Infuser recipe.
package com.Polarice3.Goety.common.blocks.entities;

import java.util.Optional;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

public class CursedInfuserBlockEntity extends BlockEntity {
    public final ItemStackHandler items = new ItemStackHandler(1);
    private int cookingProgress;
    // The item in it is the result of a finished infusion: it is not infused again.
    private boolean done;

    public CursedInfuserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CURSED_INFUSER.get(), pos, state);
    }

    // A new item put in (or taken out) starts over.
    public void restart() {
        this.cookingProgress = 0;
        this.done = false;
    }

    public void tick() {
        SimpleContainer container = new SimpleContainer(1);
        container.m_6836_(0, this.items.getStackInSlot(0));
        Optional<CursedInfuserRecipes> recipe = this.done || container.m_7983_() ? Optional.empty()
                : ((ServerLevel) this.f_58857_).m_7654_().m_129894_().m_44013_(CursedInfuserRecipes.TYPE).stream()
                        .filter(r -> r.m_5818_(container, this.f_58857_)).findFirst();
        if (recipe.isEmpty()) {
            this.cookingProgress = 0;
            return;
        }
        if (++this.cookingProgress >= recipe.get().cookingTime) {
            this.items.setStackInSlot(0, recipe.get().m_5874_(container, this.f_58857_.m_9598_()));
            this.cookingProgress = 0;
            this.done = true;
        }
        this.m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items.deserializeNBT(tag.m_128469_("Items"));
        this.cookingProgress = tag.m_128451_("CookingTime");
        this.done = tag.m_128471_("Done");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", this.items.serializeNBT());
        tag.m_128405_("CookingTime", this.cookingProgress);
        tag.m_128379_("Done", this.done);
    }
}
