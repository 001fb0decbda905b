// Stand-in for Create's PackagerLinkBlock (the stock link): puts the packager beside it on a logistics network.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Plain Block, where Create's stock link attaches to a face and carries a powered state.
 */
public class PackagerLinkBlock extends Block implements IBE<PackagerLinkBlockEntity> {

    public PackagerLinkBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<PackagerLinkBlockEntity> getBlockEntityClass() {
        return PackagerLinkBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends PackagerLinkBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.PACKAGER_LINK.get();
    }
}
