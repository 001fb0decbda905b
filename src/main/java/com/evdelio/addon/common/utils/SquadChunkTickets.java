package com.evdelio.addon.common.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.TicketType;

/**
 * Provides the ticket type used by Squad Barracks cores to load their chunks.
 *
 * Using Vec3i.compareTo as the key comparator means each core's own block position
 * is the ticket identity — two cores at different positions never clash, even if
 * they share a chunk.
 */
public class SquadChunkTickets {

    /**
     * Tickets are keyed by BlockPos, so a removal must pass the same core position used when
     * adding.
     */
    public static final TicketType<BlockPos> TICKET_TYPE =
            TicketType.m_9462_("evdelio:squad_barracks", Vec3i::compareTo);
}
