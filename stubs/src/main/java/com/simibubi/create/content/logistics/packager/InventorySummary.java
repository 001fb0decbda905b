// Stand-in for Create's InventorySummary: item counts summed over inventories.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.LogisticalStockResponsePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class InventorySummary {
    private static final int STACKS_PER_PACKET = 100;
    private final List<BigItemStack> stacks = new ArrayList<>();

    public void add(ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        for (BigItemStack big : stacks) {
            if (big.stack.m_41720_() == stack.m_41720_() && Objects.equals(big.stack.m_41783_(), stack.m_41783_())) {
                big.count += stack.m_41613_();
                return;
            }
        }
        stacks.add(new BigItemStack(stack.m_41777_(), stack.m_41613_()));
    }

    // Sends the summary to the player's client in packets; client and server share one process.
    public void divideAndSendTo(ServerPlayer player, BlockPos pos) {
        int from = 0;
        do {
            int to = Math.min(stacks.size(), from + STACKS_PER_PACKET);
            boolean last = to == stacks.size();
            // The player argument is never used; each part goes to the ticker in the local
            // client's level, where Create sends it over the network to that player.
            new LogisticalStockResponsePacket(last, pos, new ArrayList<>(stacks.subList(from, to))).handleClient();
            from = to;
        } while (from < stacks.size());
    }
}
