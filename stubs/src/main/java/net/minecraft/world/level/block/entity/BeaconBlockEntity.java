// Stand-in for Minecraft's BeaconBlockEntity: only the members evdelio calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockState;

// evdelio reads these three private fields by reflection, under these names.
public class BeaconBlockEntity extends BlockEntity {
    int f_58650_;
    @Nullable
    MobEffect f_58652_;
    @Nullable
    MobEffect f_58653_;

    public BeaconBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
