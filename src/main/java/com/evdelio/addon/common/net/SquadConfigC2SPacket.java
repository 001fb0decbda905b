/*
 * The client builds a request holding a container id, a config slot index and an entity type id,
 * and it travels as two ints and a string. On the server, handle checks the request against the
 * sender's open Squad Barracks menu and its owner before changing the slot. It then refreshes the
 * foci bound to that barracks.
 */
package com.evdelio.addon.common.net;

import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.common.menu.SquadBarracksMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: update one config slot in the Squad Barracks.
 *
 * entityTypeId is empty string to clear the slot.
 */
public class SquadConfigC2SPacket {

    private final int containerId;
    private final int slotIndex;
    private final String entityTypeId;
    /**
     * Not written to the buffer; it is recomputed in the constructor, so a decoded empty string
     * becomes a clear request.
     */
    private final boolean clear;

    public SquadConfigC2SPacket(int containerId, int slotIndex, String entityTypeId) {
        this.containerId = containerId;
        this.slotIndex = slotIndex;
        // Null becomes the empty string so encode always has a string to write.
        this.entityTypeId = entityTypeId != null ? entityTypeId : "";
        this.clear = entityTypeId == null || entityTypeId.isEmpty();
    }

    public static void encode(SquadConfigC2SPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.containerId);
        buf.writeInt(pkt.slotIndex);
        buf.m_130070_(pkt.entityTypeId);
    }

    public static SquadConfigC2SPacket decode(FriendlyByteBuf buf) {
        int cid = buf.readInt();
        int slot = buf.readInt();
        String typeId = buf.m_130277_();
        return new SquadConfigC2SPacket(cid, slot, typeId);
    }

    public static void handle(SquadConfigC2SPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AbstractContainerMenu menu = player.f_36096_;
            if (!(menu instanceof SquadBarracksMenu sbMenu)) return;
            // Container ids must match, so a packet sent for a menu the player has since closed is
            // ignored.
            if (menu.f_38840_ != pkt.containerId) return;

            SquadBarracksBlockEntity be = sbMenu.getBarracks();
            if (be.getOwnerUUID() == null) return; // not owned yet
            if (!be.isOwner(player)) return;
            // Only indices 0 to getConfigSlotCount() - 1 pass; reserve indices are rejected.
            if (pkt.slotIndex < 0 || pkt.slotIndex >= be.getConfigSlotCount()) return;

            if (pkt.clear) {
                be.clearConfigSlot(pkt.slotIndex);
            } else {
                ResourceLocation typeId = ResourceLocation.m_135820_(pkt.entityTypeId);
                // If parsing yields null the slot is left as it was, yet the foci refresh below
                // still runs.
                if (typeId != null) be.setConfigSlot(pkt.slotIndex, typeId);
            }

            // Refresh foci bound to this barracks
            Level lvl = be.m_58904_();
            if (lvl instanceof ServerLevel sl) {
                SquadFocus.refreshBoundFoci(sl, be.m_58899_(), be);
            }
        });
        // Marked handled at once; the checks and changes run later inside the queued task on the
        // server thread.
        ctx.get().setPacketHandled(true);
    }
}
