// Stand-in for Minecraft's ServerChunkCache: only the members evdelio calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

// Keeps the region tickets that hold chunks loaded.
public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final List<Ticket> tickets = new ArrayList<>();

    private record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {
    }

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    // getGenerator
    public ChunkGenerator m_8481_() {
        return generator;
    }

    // addRegionTicket
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Ticket(type, pos, distance, value));
    }

    // The types of the tickets holding that chunk, for a player to read.
    public List<String> ticketsAt(ChunkPos pos) {
        return tickets.stream().filter(t -> t.pos().equals(pos)).map(t -> t.type().toString()).toList();
    }

    // removeRegionTicket
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.remove(new Ticket(type, pos, distance, value));
    }
}
