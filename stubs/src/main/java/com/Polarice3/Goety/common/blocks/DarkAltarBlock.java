// Stand-in for Goety's DarkAltarBlock: right-clicked with a ritual's activation item, it starts that ritual.
package com.Polarice3.Goety.common.blocks;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.ModBlockEntities;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class DarkAltarBlock extends BaseEntityBlock {
    public DarkAltarBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DarkAltarBlockEntity(ModBlockEntities.DARK_ALTAR.get(), pos, state);
    }

    // An empty altar takes the activation item of a ritual whose ingredients stand on pedestals, if the ritual
    // starts; an altar not in a ritual gives its item back.
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof DarkAltarBlockEntity altar) || altar.getCurrentRitualRecipe() != null) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        if (level instanceof ServerLevel serverLevel && altar.items.getStackInSlot(0).m_41619_() && !held.m_41619_()) {
            for (RitualRecipe recipe : serverLevel.m_7654_().m_129894_().m_44013_(RitualRecipe.TYPE)) {
                if (recipe.getActivationItem().test(held) && altar.findPedestals(recipe.getIngredients()) != null) {
                    if (altar.startRitual(player, recipe)) {
                        altar.items.setStackInSlot(0, held.m_41620_(1));
                    }
                    return InteractionResult.SUCCESS;
                }
            }
            return InteractionResult.PASS;
        }
        return PedestalBlock.putOrTake(altar.items, level, player, hand);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ || type != ModBlockEntities.DARK_ALTAR.get() ? null
                : (l, pos, s, be) -> ((DarkAltarBlockEntity) be).tick();
    }
}
