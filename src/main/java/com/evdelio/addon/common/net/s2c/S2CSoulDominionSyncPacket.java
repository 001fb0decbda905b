/*
 * Syncs one entity's soul dominion state to the client: an active flag, the tick it expires, the
 * UUIDs of its linked servants, and range and duration values. Encode writes the fields in a fixed
 * order, with the servant list preceded by its count. Decode reads them back in exactly that
 * order, and handle forwards the rebuilt packet to the client handler on the main thread, which
 * reads the fields through the getters.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSoulDominionSyncPacket {
    private final int entityId;
    private final boolean active;
    private final long expireTick;
    /**
     * The constructor keeps the caller's list reference, and getLinkedServants returns that same
     * list.
     */
    private final List<UUID> linkedServants;
    private final int range;
    private final int duration;

    public S2CSoulDominionSyncPacket(int entityId, boolean active, long expireTick, List<UUID> linkedServants, int range, int duration) {
        this.entityId = entityId;
        this.active = active;
        this.expireTick = expireTick;
        this.linkedServants = linkedServants;
        this.range = range;
        this.duration = duration;
    }

    public static void encode(S2CSoulDominionSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.active);
        buf.writeLong(msg.expireTick);
        // The count goes first so decode knows how many UUIDs to read, so both sides must keep
        // this field order in step.
        buf.m_130130_(msg.linkedServants.size());
        for (UUID id : msg.linkedServants) buf.m_130077_(id);
        buf.m_130130_(msg.range);
        buf.m_130130_(msg.duration);
    }

    public static S2CSoulDominionSyncPacket decode(FriendlyByteBuf buf) {
        int entityId = buf.m_130242_();
        boolean active = buf.readBoolean();
        long expireTick = buf.readLong();
        // A count of zero, or any negative value, makes the loop below add no UUIDs and yields an
        // empty list.
        int size = buf.m_130242_();
        List<UUID> servants = new ArrayList<>();
        for (int i = 0; i < size; i++) servants.add(buf.m_130259_());
        int range = buf.m_130242_();
        int duration = buf.m_130242_();
        return new S2CSoulDominionSyncPacket(entityId, active, expireTick, servants, range, duration);
    }

    public static void handle(S2CSoulDominionSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleSoulDominionSync(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public int getEntityId() { return entityId; }
    public boolean isActive() { return active; }
    public long getExpireTick() { return expireTick; }
    public List<UUID> getLinkedServants() { return linkedServants; }
    public int getRange() { return range; }
    public int getDuration() { return duration; }
}
