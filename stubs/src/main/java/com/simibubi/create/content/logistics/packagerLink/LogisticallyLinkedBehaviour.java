// Stand-in for Create's LogisticallyLinkedBehaviour: joins a block entity to a logistics network by frequency.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.Create;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class LogisticallyLinkedBehaviour extends BlockEntityBehaviour {
    // Links whose block entities are loaded.
    private static final Set<LogisticallyLinkedBehaviour> PRESENT = new LinkedHashSet<>();

    public UUID freqId = UUID.randomUUID();

    public LogisticallyLinkedBehaviour(SmartBlockEntity be) {
        super(be);
    }

    /**
     * sortByPriority is ignored, so links come back in the order they were loaded, while Create
     * sorts them by priority when the flag is set.
     */
    public static Collection<LogisticallyLinkedBehaviour> getAllPresent(UUID freq, boolean sortByPriority) {
        List<LogisticallyLinkedBehaviour> out = new ArrayList<>();
        for (LogisticallyLinkedBehaviour link : PRESENT) {
            if (link.freqId.equals(freq)) {
                out.add(link);
            }
        }
        return out;
    }

    @Override
    public void initialize() {
        PRESENT.add(this);
    }

    @Override
    public void unload() {
        PRESENT.remove(this);
    }

    // The network's owner, an operator in creative, or anyone on an unowned network.
    public boolean mayAdministrate(Player player) {
        UUID owner = Create.LOGISTICS.owners.get(freqId);
        return owner == null || owner.equals(player.m_20148_()) || player.m_7500_();
    }

    public boolean mayInteract(Player player) {
        return !Create.LOGISTICS.isLocked(freqId) || mayAdministrate(player);
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128362_("Freq", freqId);
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        if (tag.m_128403_("Freq")) {
            freqId = tag.m_128342_("Freq");
        }
    }
}
