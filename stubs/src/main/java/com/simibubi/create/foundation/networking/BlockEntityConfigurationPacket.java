// Stand-in for Create's BlockEntityConfigurationPacket: a client's change to a block entity near it.
package com.simibubi.create.foundation.networking;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public abstract class BlockEntityConfigurationPacket<BE extends SmartBlockEntity> {
    private static final double MAX_RANGE = 20;
    protected BlockPos pos;

    public BlockEntityConfigurationPacket(BlockPos pos) {
        this.pos = pos;
    }

    // Applies the settings on the server when the sender is within range of the block entity.
    @SuppressWarnings("unchecked")
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5) > MAX_RANGE * MAX_RANGE) {
                return;
            }
            if (player.m_9236_().m_7702_(pos) instanceof SmartBlockEntity be) {
                applySettings(player, (BE) be);
                be.sendData();
                be.m_6596_();
            }
        });
        return true;
    }

    protected abstract void applySettings(ServerPlayer player, BE be);
}
