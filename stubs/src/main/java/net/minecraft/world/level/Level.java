// Stand-in for Minecraft's Level: only the members evdelio calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

// A world: block states and block entities in chunks made on demand, entities in a list,
// scheduled ticks, game time. The server level ticks it.
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = dimensionKey("overworld");
    public static final ResourceKey<Level> f_46429_ = dimensionKey("the_nether");
    public static final ResourceKey<Level> f_46430_ = dimensionKey("the_end");

    public final boolean f_46443_;
    public final RandomSource f_46441_ = new LegacyRandomSource(System.nanoTime());

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<Biome> biome;
    private final DamageSources damageSources = new DamageSources();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long gameTime;
    // What changed since the client last looked: block positions and block entities to send (server levels).
    public final java.util.Set<BlockPos> changedBlocks = new java.util.LinkedHashSet<>();
    public final java.util.Set<BlockPos> blockEntityUpdates = new java.util.LinkedHashSet<>();
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess, Holder<Biome> biome) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.registryAccess = registryAccess;
        this.biome = biome;
    }

    private static ResourceKey<Level> dimensionKey(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(path));
    }

    // A block or fluid tick due at a game time.
    protected record ScheduledTick(BlockPos pos, Object type, long due) {
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Nullable
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    // registryAccess
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    // damageSources
    public DamageSources m_269111_() {
        return damageSources;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    // getRandom
    public RandomSource m_213780_() {
        return f_46441_;
    }

    // getWorldBorder
    public WorldBorder m_6857_() {
        return worldBorder;
    }

    // getBiome: the stand-in world has one biome
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    // getCurrentDifficultyAt
    public DifficultyInstance m_6436_(BlockPos pos) {
        // A fresh instance whatever the position, time or difficulty; Minecraft's depends on all
        // three.
        return new DifficultyInstance();
    }

    // getDifficulty
    public Difficulty m_46791_() {
        // Always NORMAL here, as nothing sets it; Minecraft takes it from the level's data.
        return difficulty;
    }

    // getSeaLevel
    public int m_5736_() {
        // Fixed at 63 here; a Minecraft server level takes it from its chunk generator.
        return 63;
    }

    // ---- chunks and blocks ----

    // getChunk
    public LevelChunk m_6325_(int x, int z) {
        // Chunks made here are never unloaded, so every position reached stays in memory.
        return chunks.computeIfAbsent(new ChunkPos(x, z).m_45588_(), k -> generate(new LevelChunk(this, new ChunkPos(x, z))));
    }

    // The stand-in's terrain, the same in every dimension: bedrock at y 60, stone from 61 to the ground at 63.
    private LevelChunk generate(LevelChunk chunk) {
        int x0 = chunk.m_7697_().f_45578_ << 4;
        int z0 = chunk.m_7697_().f_45579_ << 4;
        for (int x = x0; x < x0 + 16; x++) {
            for (int z = z0; z < z0 + 16; z++) {
                chunk.m_6978_(new BlockPos(x, 60, z), Blocks.f_50752_.m_49966_(), false);
                for (int y = 61; y <= 63; y++) {
                    chunk.m_6978_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), false);
                }
            }
        }
        return chunk;
    }

    // The chunks made so far, for a client to copy.
    public java.util.Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    // getChunkAt
    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    // isLoaded: every chunk is made on demand
    public boolean m_46749_(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    private boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return m_46745_(pos).m_8055_(pos);
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? null : m_46745_(pos).m_7702_(pos);
    }

    // setBlockEntity
    public void m_151523_(BlockEntity blockEntity) {
        m_46745_(blockEntity.m_58899_()).m_142169_(blockEntity);
        blockEntity.onLoad();
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        m_46745_(pos).m_8114_(pos);
    }

    // setBlock: flag 1 notifies neighbours, flag 16 skips their shape updates
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockPos at = pos.m_7949_();
        LevelChunk chunk = m_46745_(at);
        BlockState old = chunk.m_6978_(at, state, false);
        if (old == state) {
            return false;
        }
        Block oldBlock = old.m_60734_();
        Block newBlock = state.m_60734_();
        if (!f_46443_) {
            // Every server-side change is recorded for clients whatever the flags, while Minecraft
            // sends it only with flag 2.
            changedBlocks.add(at);
        }
        if (oldBlock != newBlock && !f_46443_) {
            // isMoving is always false here and in the onPlace call below, even with flag 64 from
            // removeBlock; Minecraft passes it from that flag.
            old.m_60734_().m_6810_(old, this, at, state, false);
        } else if (oldBlock != newBlock && chunk.m_7702_(at) != null) {
            chunk.m_8114_(at);
        }
        BlockEntity be = chunk.m_7702_(at);
        if (be != null && oldBlock == newBlock) {
            be.m_155250_(state);
        } else if (be == null && newBlock instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(at, state);
            if (created != null) {
                m_151523_(created);
            }
        }
        if (oldBlock != newBlock && !f_46443_) {
            newBlock.m_6807_(state, this, at, old, false);
        }
        for (Direction dir : Direction.values()) {
            BlockPos side = at.m_121945_(dir);
            BlockState sideState = m_8055_(side);
            if (sideState.m_60795_()) {
                continue;
            }
            // Flag 1 notifies neighbours on the client too here; Minecraft does so only on the
            // server.
            if ((flags & 1) != 0) {
                sideState.m_60734_().m_6861_(sideState, this, side, newBlock, at, false);
            }
            if ((flags & 16) == 0) {
                BlockState updated = sideState.m_60734_().m_7417_(sideState, dir.m_122424_(), state, this, side, at);
                if (updated != sideState) {
                    // Shape updates recurse with no depth limit here, where Minecraft stops after
                    // 512 levels.
                    m_7731_(side, updated, (flags & ~1) | 16);
                }
            }
        }
        return true;
    }

    // removeBlock: what is left is the block's fluid, if any
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (isMoving ? 64 : 0));
    }

    // destroyBlock: the block's loot drops when asked, then the block goes
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        // Nothing plays break particles or sound here, unlike Minecraft's destroyBlock.
        if (dropBlock) {
            Block.m_49881_(state, this, pos, m_7702_(pos), null, ItemStack.f_41583_);
        }
        return m_7471_(pos, false);
    }

    // getHeightmapPos: the position above the highest block the heightmap counts
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int x = pos.m_123341_();
        int z = pos.m_123343_();
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (type.m_64299_().test(m_8055_(new BlockPos(x, y, z)))) {
                return new BlockPos(x, y + 1, z);
            }
        }
        return new BlockPos(x, m_141937_(), z);
    }

    // noCollision: no block collision box meets the box
    public boolean m_45772_(AABB box) {
        for (LevelChunk chunk : chunks.values()) {
            int cx = chunk.m_7697_().f_45578_ << 4;
            int cz = chunk.m_7697_().f_45579_ << 4;
            if (cx > box.f_82291_ || cx + 16 < box.f_82288_ || cz > box.f_82293_ || cz + 16 < box.f_82290_) {
                continue;
            }
            for (Map.Entry<BlockPos, BlockState> e : chunk.states().entrySet()) {
                if (collides(e.getKey(), e.getValue(), box)) {
                    return false;
                }
            }
        }
        return true;
    }

    // noCollision(entity, box): entities are not obstacles in the stand-in world
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        return m_45772_(box);
    }

    private boolean collides(BlockPos pos, BlockState state, AABB box) {
        VoxelShape shape = state.m_60742_(this, pos, CollisionContext.m_82749_());
        for (AABB part : shape.m_83299_()) {
            if (part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82381_(box)) {
                return true;
            }
        }
        return false;
    }

    // clip: steps along the ray and stops at the first block shape it enters
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Samples the ray every 0.05 blocks, so a shape thinner than a step can be missed and the
        // hit point is a sample, not the exact surface; Minecraft walks each block crossed and
        // intersects shapes exactly.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            BlockState state = m_8055_(pos);
            // The context's entity is ignored and shapes come from the empty collision context;
            // Minecraft uses the entity's context when one is given.
            VoxelShape shape = context.block() == ClipContext.Block.COLLIDER
                    ? state.m_60742_(this, pos, CollisionContext.m_82749_())
                    : state.m_60808_(this, pos);
            boolean hit = false;
            for (AABB part : shape.m_83299_()) {
                if (part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(point)) {
                    hit = true;
                    break;
                }
            }
            if (!hit && context.fluid() != ClipContext.Fluid.NONE) {
                FluidState fluid = m_6425_(pos);
                hit = !fluid.m_76178_() && (context.fluid() == ClipContext.Fluid.ANY || fluid.m_76170_());
            }
            if (hit) {
                return new BlockHitResult(point, faceEntered(last, pos, delta), pos, false);
            }
            last = pos;
        }
        return BlockHitResult.m_82426_(to, nearest(delta).m_122424_(),
                BlockPos.m_274446_(to));
    }

    private static Direction faceEntered(@Nullable BlockPos from, BlockPos to, Vec3 ray) {
        if (from != null) {
            for (Direction dir : Direction.values()) {
                if (from.m_121945_(dir).equals(to)) {
                    return dir.m_122424_();
                }
            }
        }
        return nearest(ray).m_122424_();
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.f_82479_);
        double ay = Math.abs(v.f_82480_);
        double az = Math.abs(v.f_82481_);
        if (ax >= ay && ax >= az) {
            return v.f_82479_ >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return v.f_82480_ >= 0 ? Direction.UP : Direction.DOWN;
        }
        return v.f_82481_ >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- ticks ----

    // scheduleTick (block): one pending tick per position and type, as the game keeps them
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        schedule(pos, block, delay);
    }

    // scheduleTick (fluid)
    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    private void schedule(BlockPos pos, Object type, int delay) {
        BlockPos at = pos.m_7949_();
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(at) && t.type() == type)) {
            scheduledTicks.add(new ScheduledTick(at, type, gameTime + delay));
        }
    }

    // tickBlockEntities: each block entity whose block gives a ticker
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_46463_() {
        List<BlockEntity> all = new ArrayList<>();
        for (LevelChunk chunk : new ArrayList<>(chunks.values())) {
            all.addAll(chunk.m_62954_().values());
        }
        for (BlockEntity be : all) {
            if (be.m_58901_()) {
                continue;
            }
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                // The ticker is asked of the block on every call here; Minecraft binds it when the
                // block entity is added.
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, be.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(this, be.m_58899_(), state, be);
                }
            }
        }
    }

    // ---- entities ----

    // addFreshEntity: Forge's join event may cancel it
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)
                || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // getEntitiesOfClass
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    // getEntities: all but the excluded entity that meet the box and the filter
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    // guardEntityTick
    public <T extends Entity> void m_46653_(Consumer<T> tick, T entity) {
        // An exception propagates as is here; Minecraft rethrows it wrapped in a crash report.
        tick.accept(entity);
    }

    // players
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_213877_()) {
                players.add(p);
            }
        }
        return players;
    }

    // getEntity(id)
    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    // getPlayerByUUID
    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    // ---- effects the stand-in does not render or play ----

    // addParticle
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // playSound
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Sounds are dropped here; a Minecraft server level sends them to nearby players.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    // playLocalSound (client)
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
                        boolean distanceDelay) {
    }

    // gameEvent
    public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }

    // sendBlockUpdated: the game sends the block to clients
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (!f_46443_) {
            blockEntityUpdates.add(pos.m_7949_());
        }
    }

    // getMapData
    @Nullable
    public MapItemSavedData m_7489_(String id) {
        MinecraftServer server = m_7654_();
        return server == null ? null : server.m_129783_().m_8895_().m_164858_(MapItemSavedData::m_164807_, id);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
