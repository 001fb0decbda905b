// Stand-in for Create's PackagerBlock: packs from and unpacks into the inventory beside it.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Create's packager, this block has no facing or powered state and no placement or use
 * handling.
 */
public class PackagerBlock extends Block implements IBE<PackagerBlockEntity> {

    public PackagerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<PackagerBlockEntity> getBlockEntityClass() {
        return PackagerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends PackagerBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.PACKAGER.get();
    }
}
