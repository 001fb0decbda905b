// Stand-in for Create's StockTickerBlockEntity: a stock keeper's counter on a logistics network.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.IItemHandler;

public class StockTickerBlockEntity extends SmartBlockEntity {
    public LogisticallyLinkedBehaviour behaviour;
    // Client side: the stock last received in full, and the packets of the one arriving.
    public List<BigItemStack> lastClientsideStockSnapshot = List.of();
    private List<BigItemStack> newlyReceivedStockSnapshot = new ArrayList<>();
    public int stockRequests;
    // Server side: the last order placed through this ticker.
    public List<BigItemStack> lastOrder = List.of();
    public String lastOrderAddress = "";

    public StockTickerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviour = new LogisticallyLinkedBehaviour(this);
        behaviours.add(behaviour);
    }

    public boolean isKeeperPresent() {
        return findKeeper() != null;
    }

    // A mob (not a player) right beside the ticker keeps its stock.
    LivingEntity findKeeper() {
        if (f_58857_ == null) {
            return null;
        }
        for (LivingEntity entity : f_58857_.m_45976_(LivingEntity.class, new AABB(f_58858_).m_82400_(1.5))) {
            if (!(entity instanceof Player)) {
                return entity;
            }
        }
        return null;
    }

    // Items in the inventories of every packager linked on this ticker's network.
    public InventorySummary getRecentSummary() {
        InventorySummary summary = new InventorySummary();
        for (LogisticallyLinkedBehaviour link : LogisticallyLinkedBehaviour.getAllPresent(behaviour.freqId, false)) {
            if (!(link.blockEntity instanceof PackagerLinkBlockEntity linkBE)) {
                continue;
            }
            PackagerBlockEntity packager = linkBE.getPackager();
            IItemHandler inv = packager == null ? null : packager.targetInventory.getInventory();
            if (inv != null) {
                for (int i = 0; i < inv.getSlots(); i++) {
                    summary.add(inv.getStackInSlot(i));
                }
            }
        }
        return summary;
    }

    // Client side: asks the server for fresh stock; the answer arrives through receiveStockPacket.
    public void refreshClientStockSnapshot() {
        stockRequests++;
    }

    public void receiveStockPacket(List<BigItemStack> stacks, boolean endOfTransmission) {
        newlyReceivedStockSnapshot.addAll(stacks);
        if (endOfTransmission) {
            lastClientsideStockSnapshot = newlyReceivedStockSnapshot;
            newlyReceivedStockSnapshot = new ArrayList<>();
        }
    }

    public void broadcastPackageRequest(List<BigItemStack> order, String address) {
        lastOrder = order;
        lastOrderAddress = address;
    }
}
