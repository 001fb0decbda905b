// Stand-in for Minecraft's ServerLevel: only the members evdelio calls.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.fml.loading.StandInClient;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structureManager = new StructureManager();
    private final Set<Long> forcedChunks = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> biome, @Nullable File dataFolder) {
        super(dimension, false, server.m_206579_(), biome);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
        this.chunkSource = new ServerChunkCache(new ChunkGenerator(new BiomeSource(Set.of(biome))));
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    // getDataStorage
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // getChunkSource
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    // structureManager
    public StructureManager m_215010_() {
        return structureManager;
    }

    // findNearestMapStructure: the nearest placed structure of the tag within radius chunks, at its box's
    // centre on its floor
    @Nullable
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos origin, int radius, boolean skipKnown) {
        BlockPos nearest = null;
        // skipKnown is ignored here; in Minecraft, when true, the search passes over structures
        // that have used up their references.
        for (StructureStart start : structureManager.starts()) {
            BoundingBox box = start.m_73601_();
            BlockPos at = new BlockPos((box.m_162395_() + box.m_162399_()) / 2, box.m_162396_(), (box.m_162398_() + box.m_162401_()) / 2);
            if (StructureManager.isIn(start.structure(), tag)
                    && Math.abs((at.m_123341_() >> 4) - (origin.m_123341_() >> 4)) <= radius
                    && Math.abs((at.m_123343_() >> 4) - (origin.m_123343_() >> 4)) <= radius
                    && (nearest == null || horizontalDistSqr(at, origin) < horizontalDistSqr(nearest, origin))) {
                nearest = at;
            }
        }
        return nearest;
    }

    private static long horizontalDistSqr(BlockPos a, BlockPos b) {
        long dx = a.m_123341_() - b.m_123341_();
        long dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dz * dz;
    }

    // setChunkForced: true when the forced state changed
    public boolean m_8602_(int x, int z, boolean forced) {
        // Only this set changes here; Minecraft also adds or removes a forced ticket and records
        // the chunk in its saved forced-chunk data.
        long key = new ChunkPos(x, z).m_45588_();
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    // players
    @Override
    public List<ServerPlayer> m_6907_() {
        // A new list of players not yet removed; Minecraft returns its own live player list.
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) {
                players.add(p);
            }
        }
        return players;
    }

    // getRandomPlayer
    @Nullable
    public ServerPlayer m_8890_() {
        List<ServerPlayer> players = m_6907_();
        return players.isEmpty() ? null : players.get(f_46441_.m_188503_(players.size()));
    }

    // getAllEntities
    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities);
    }

    // getEntity
    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    // addNewPlayer
    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
    }

    // removePlayerImmediately
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        // The reason is ignored and the player isn't marked removed; Minecraft removes it with
        // that reason.
        entities.remove(player);
    }

    // broadcastEntityEvent: the game sends it to the clients tracking the entity
    public void m_7605_(Entity entity, byte event) {
    }

    // sendParticles: returns how many players it was sent to
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                 double dx, double dy, double dz, double speed) {
        StandInClient.levelParticles(this, particle, x, y, z, count, dx, dy, dz, speed);
        // Every player counts here; Minecraft counts only those it sends to, within 32 blocks of
        // the point.
        return m_6907_().size();
    }

    // tick: game time, due scheduled ticks, entities, block entities
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        runScheduledTicks();
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) {
                e.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
        m_46463_();
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.due() <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        // Due ticks run in scheduling order with blocks and fluids mixed; Minecraft runs block
        // ticks before fluid ticks, each sorted by time and priority.
        for (ScheduledTick tick : due) {
            if (tick.type() instanceof Block block) {
                BlockState state = m_8055_(tick.pos());
                if (state.m_60713_(block)) {
                    block.m_213897_(state, this, tick.pos(), f_46441_);
                }
            } else if (tick.type() instanceof Fluid fluid) {
                FluidState state = m_6425_(tick.pos());
                if (state.m_76152_() == fluid) {
                    state.m_76163_(this, tick.pos());
                }
            }
        }
    }
}
