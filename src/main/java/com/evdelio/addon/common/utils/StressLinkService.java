/*
 * Keeps one shared, saved record that links remote engine blocks to stress reader blocks and hands
 * each reader's spare capacity to its engines. Load, unload, destroy, bind, unbind and
 * network-change hooks update the maps and mark readers dirty. tick then drains that set through
 * distributeBudget, which pushes speed and budget to engines with applyRemoteUpdate and writes
 * engine consumption back into the reader. Engines report local stress through
 * onEngineNetworkChanged, whose overload checks and reader write-back are skipped while a
 * distribution is running. Bound engines keep their chunks force-loaded, which works only once get
 * has set the server.
 */
package com.evdelio.addon.common.utils;

import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * StressLinkService — Capacity Pool (Per-Network Serial Arbitration)
 */
public class StressLinkService extends SavedData {

    // ==================== Reader 数据快照 ====================
    public record ReaderSnapshot(float capacity, float stress, float speed) {
        /**
         * Clamped at zero, so capacity 256 with stress 300 gives 0, not -44.
         */
        public float getAvailable() { return Math.max(0, capacity - stress); }
    }

    /**
     * Key under which the saved data is stored.
     */
    private static final String DATA_NAME = "evdelio_stresslink";

    /** engine → reader 映射关系 */
    private final Map<GlobalBlockPos, GlobalBlockPos> engineToReader = new LinkedHashMap<>();
    /**
     * Reverse index of engineToReader, rebuilt by load and kept in step by bind, unbind and
     * onReaderDestroyed. Its LinkedHashSet keeps bind order, which is the order networks are
     * funded in distributeBudget. transient only affects Java serialization; what is persisted is
     * exactly what m_7176_ writes.
     */
    private final transient Map<GlobalBlockPos, Set<GlobalBlockPos>> readerToEngine = new HashMap<>();

    // ==================== 持久化数据 ====================
    /** reader → owner 映射 */
    private final Map<GlobalBlockPos, UUID> readerOwners = new HashMap<>();
    /**
     * Derived from readerOwners and fully rebuilt by rebuildOwnerIndex after every owner change.
     */
    private final transient Map<UUID, Set<GlobalBlockPos>> ownerReaders = new HashMap<>();

    /** 全局方舟注册表 */
    private final transient Map<GlobalBlockPos, UUID> arkRegistry = new HashMap<>();
    /**
     * Neither ark map is written by m_7176_, so they hold only registrations made since this
     * instance was created.
     */
    private final transient Map<UUID, Set<GlobalBlockPos>> ownerArks = new HashMap<>();

    // ==================== 运行时数据 ====================
    private final transient Map<GlobalBlockPos, StressReaderBlockEntity> activeReaders = new HashMap<>();
    private final transient Map<GlobalBlockPos, RemoteEngineBlockEntity> activeEngines = new HashMap<>();
    /**
     * Snapshots are refreshed on reader load and network change. Unloading a reader leaves its
     * snapshot in place; only destruction removes it.
     */
    private final transient Map<GlobalBlockPos, ReaderSnapshot> readerCache = new HashMap<>();

    /** engine → 本地消耗压力 */
    private final transient Map<GlobalBlockPos, Float> engineLocalStress = new HashMap<>();
    /** engine → 本地容量 */
    private final transient Map<GlobalBlockPos, Float> engineLocalCapacity = new HashMap<>();

    /** engine → 上次分配的预算值 */
    private final transient Map<GlobalBlockPos, Float> engineBudget = new HashMap<>();

    /** engine → 所属网络的标识 */
    private final transient Map<GlobalBlockPos, Object> engineNetworkKey = new HashMap<>();

    /**
     * True only inside distributeBudget's loop. It makes onEngineNetworkChanged skip overload
     * detection and the reader write-back for engines being pushed.
     */
    private transient boolean suppressEngineUpdates = false;
    /**
     * Null until get(MinecraftServer) runs; while null, forcing and unforcing chunks do nothing.
     */
    private transient MinecraftServer server;

    // ==================== 脏标记 ====================
    private final transient Set<GlobalBlockPos> dirtyReaders = new HashSet<>();
    /**
     * Overstrained engines are left out of every consumption sum, and their cached local stress is
     * frozen until distributeBudget funds them again.
     */
    private final transient Set<GlobalBlockPos> overstrainedEngines = new HashSet<>();

    // ==================== 生命周期 ====================

    @Nullable
    public static StressLinkService get(@Nullable Level level) {
        // Returns null when there is no level or its f_46443_ flag is set; otherwise resolves
        // through the level's server.
        if (level == null || level.f_46443_) {
            return null;
        }
        return get(level.m_7654_());
    }

    public static StressLinkService get(MinecraftServer server) {
        // The data always lives on this one level, so every dimension shares a single instance;
        // loadStatic is the loader and the no-arg constructor the factory for a fresh one.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return null;
        StressLinkService service = overworld.m_8895_().m_164861_(
                StressLinkService::loadStatic,
                StressLinkService::new,
                DATA_NAME
        );
        // Set on every call because a freshly loaded instance has no server reference.
        service.server = server;
        return service;
    }

    private static StressLinkService loadStatic(CompoundTag tag) {
        // load clears and refills the maps, so starting from a new instance is required only for
        // the runtime fields.
        return new StressLinkService().load(tag);
    }

    /**
     * Wipes persisted and runtime state alike, then m_77762_ flags the data as changed, as every
     * mutation of persisted maps here does.
     */
    public void clear() {
        engineToReader.clear();
        readerToEngine.clear();
        readerOwners.clear();
        ownerReaders.clear();
        activeReaders.clear();
        activeEngines.clear();
        readerCache.clear();
        arkRegistry.clear();
        ownerArks.clear();
        engineLocalStress.clear();
        engineLocalCapacity.clear();
        engineBudget.clear();
        engineNetworkKey.clear();
        overstrainedEngines.clear();
        dirtyReaders.clear();
        m_77762_();
    }

    // ==================== Reader 生命周期 ====================

    public void onReaderLoad(StressReaderBlockEntity reader) {
        // A block entity not yet placed in a level is ignored.
        if (reader.m_58904_() == null) return;
        GlobalBlockPos key = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());
        activeReaders.put(key, reader);
        readerCache.put(key, new ReaderSnapshot(
                reader.getNetworkCapacity(),
                reader.getNetworkStress(),
                reader.getSpeed()
        ));
        // The owner index is rebuilt on each reader load.
        rebuildOwnerIndex();
        Set<GlobalBlockPos> engines = readerToEngine.get(key);
        // Only readers with bound engines are queued; an engine-less reader needs no distribution.
        if (engines != null && !engines.isEmpty()) {
            dirtyReaders.add(key);
        }
    }

    /**
     * Unloading keeps the binding and cached snapshot so the link survives chunk unloads; the
     * engines are just zeroed until the reader loads again.
     */
    public void onReaderUnload(GlobalBlockPos readerPos) {
        activeReaders.remove(readerPos);
        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines != null) {
            for (GlobalBlockPos ep : engines) {
                RemoteEngineBlockEntity engine = activeEngines.get(ep);
                if (engine != null) {
                    // Zero speed, budget, capacity and stress stop the engine while its source is
                    // absent.
                    engine.applyRemoteUpdate(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Unlike unload, destruction drops the reader's ownership and every binding to it permanently.
     */
    public void onReaderDestroyed(StressReaderBlockEntity reader) {
        if (reader.m_58904_() == null) return;
        GlobalBlockPos key = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());
        activeReaders.remove(key);
        readerCache.remove(key);
        readerOwners.remove(key);
        rebuildOwnerIndex();
        m_77762_();
        Set<GlobalBlockPos> engines = readerToEngine.remove(key);
        if (engines != null) {
            for (GlobalBlockPos ep : engines) {
                // Removing the binding before unforceLoadEngineChunk means that when several
                // engines share a chunk, only the last one processed finds no other binding there
                // and releases the chunk.
                engineToReader.remove(ep);
                overstrainedEngines.remove(ep);
                unforceLoadEngineChunk(ep);
                RemoteEngineBlockEntity engine = activeEngines.get(ep);
                if (engine != null) {
                    engine.applyRemoteUpdate(0, 0, 0, 0);
                }
            }
        }
    }

    // ==================== Engine 生命周期 ====================

    public void onEngineLoad(RemoteEngineBlockEntity engine) {
        // Registers the live engine; if it is bound, its reader is requeued so the engine receives
        // a fresh budget on the next tick.
        if (engine.m_58904_() == null) return;
        GlobalBlockPos key = GlobalBlockPos.of(engine.m_58904_(), engine.m_58899_());
        activeEngines.put(key, engine);
        GlobalBlockPos readerPos = engineToReader.get(key);
        if (readerPos != null) {
            dirtyReaders.add(readerPos);
        }
    }

    /**
     * Only runtime data is dropped; the binding and the forced chunk stay, so the engine gets a
     * budget again when it reloads.
     */
    public void onEngineUnload(GlobalBlockPos enginePos) {
        activeEngines.remove(enginePos);
        overstrainedEngines.remove(enginePos);
        engineLocalStress.remove(enginePos);
        engineLocalCapacity.remove(enginePos);
        engineBudget.remove(enginePos);
        engineNetworkKey.remove(enginePos);
    }

    // ==================== 绑定管理 ====================

    public void bind(GlobalBlockPos enginePos, GlobalBlockPos readerPos) {
        // Rebinding first detaches from the old reader. The old reader's set may be left empty,
        // which distributeBudget treats as "no engines" and answers by zeroing that reader's
        // remote consumption.
        GlobalBlockPos oldReader = engineToReader.get(enginePos);
        if (oldReader != null) {
            Set<GlobalBlockPos> engines = readerToEngine.get(oldReader);
            if (engines != null) {
                engines.remove(enginePos);
            }
            unforceLoadEngineChunk(enginePos);
            dirtyReaders.add(oldReader);
        }
        engineToReader.put(enginePos, readerPos);
        readerToEngine.computeIfAbsent(readerPos, k -> new LinkedHashSet<>()).add(enginePos);
        m_77762_();

        forceLoadEngineChunk(enginePos);
        dirtyReaders.add(readerPos);
    }

    public void unbind(GlobalBlockPos enginePos) {
        // Does nothing to the reader maps if the engine was not bound, but still clears the
        // engine's runtime data and zeroes it.
        GlobalBlockPos readerPos = engineToReader.remove(enginePos);
        if (readerPos != null) {
            Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
            if (engines != null) {
                engines.remove(enginePos);
                // Dropping the empty set makes distributeBudget take its null branch and reset the
                // reader's remote consumption to 0.
                if (engines.isEmpty()) {
                    readerToEngine.remove(readerPos);
                }
            }
            dirtyReaders.add(readerPos);
        }
        // Runs after the binding is removed, so only other engines in the same chunk can keep it
        // forced.
        unforceLoadEngineChunk(enginePos);
        overstrainedEngines.remove(enginePos);
        engineLocalStress.remove(enginePos);
        engineLocalCapacity.remove(enginePos);
        engineBudget.remove(enginePos);
        engineNetworkKey.remove(enginePos);
        m_77762_();

        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
        if (engine != null) {
            engine.applyRemoteUpdate(0, 0, 0, 0);
        }
    }

    // ==================== 区块强加载 ====================

    private void forceLoadEngineChunk(GlobalBlockPos enginePos) {
        if (server == null) return;
        ServerLevel engineLevel = server.m_129880_(enginePos.dimension());
        if (engineLevel == null) return;

        ChunkPos chunkPos = new ChunkPos(enginePos.pos());
        // The trailing boolean is true when forcing and false when releasing, as in
        // unforceLoadEngineChunk.
        engineLevel.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, true);
    }

    private void unforceLoadEngineChunk(GlobalBlockPos enginePos) {
        if (server == null) return;
        ServerLevel engineLevel = server.m_129880_(enginePos.dimension());
        if (engineLevel == null) return;

        ChunkPos chunkPos = new ChunkPos(enginePos.pos());
        // Another engine still bound in this chunk keeps it loaded
        for (GlobalBlockPos other : engineToReader.keySet()) {
            // Linear scan over every binding; a match in the same dimension and chunk returns
            // early and leaves the chunk forced.
            if (!other.equals(enginePos) && other.dimension().equals(enginePos.dimension())
                    && new ChunkPos(other.pos()).equals(chunkPos)) return;
        }
        engineLevel.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, false);
    }

    @Nullable
    public GlobalBlockPos getReaderForEngine(GlobalBlockPos enginePos) {
        return engineToReader.get(enginePos);
    }

    // ==================== Reader 快照更新 ====================

    public void onReaderNetworkChanged(StressReaderBlockEntity reader) {
        if (reader.m_58904_() == null) return;
        GlobalBlockPos readerKey = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());
        readerCache.put(readerKey, new ReaderSnapshot(
                reader.getNetworkCapacity(),
                reader.getNetworkStress(),
                reader.getSpeed()
        ));
        // A network change always forces a redistribution, even when the snapshot values are
        // unchanged.
        dirtyReaders.add(readerKey);
    }

    @Nullable
    public ReaderSnapshot getCachedReaderData(GlobalBlockPos readerPos) {
        return readerCache.get(readerPos);
    }

    // ==================== Tick ====================

    public void tick() {
        if (dirtyReaders.isEmpty()) return;

        // Iterates a copy and clears the original, so readers marked during distribution wait for
        // the next tick instead of altering the set being walked.
        Set<GlobalBlockPos> snapshot = new HashSet<>(dirtyReaders);
        dirtyReaders.clear();

        for (GlobalBlockPos readerPos : snapshot) {
            distributeBudget(readerPos);
        }
    }

    /** 按网络分组，逐网络判定是预算内还是过载 */
    private void distributeBudget(GlobalBlockPos readerPos) {
        StressReaderBlockEntity reader = activeReaders.get(readerPos);
        // An unloaded reader is skipped and, with its dirty mark already cleared, is only
        // reconsidered when something marks it again.
        if (reader == null) return;

        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines == null || engines.isEmpty()) {
            reader.setRemoteEngineConsumption(0); // its last engine is gone
            return;
        }

        float speed = reader.getSpeed();
        float capacity = reader.getNetworkCapacity();
        float readerStress = reader.getNetworkStress();
        float remoteConsumption = getEngineConsumptionForReader(readerPos);
        // Subtracts this reader's own engine demand to get stress from other consumers. Example:
        // capacity 1000, reader stress 700 of which engines account for 300, gives local 400 and
        // totalBudget 600.
        float localStress = Math.max(0, readerStress - remoteConsumption);
        float totalBudget = Math.max(0, capacity - localStress);

        // 按网络分组
        Map<Object, List<GlobalBlockPos>> networkToEngines = new LinkedHashMap<>();
        for (GlobalBlockPos ep : engines) {
            // An engine with no recorded network counts as a network of its own, keyed by its
            // position.
            Object networkKey = engineNetworkKey.getOrDefault(ep, ep);
            networkToEngines.computeIfAbsent(networkKey, k -> new ArrayList<>()).add(ep);
        }

        // 逐网络分配
        float allocated = 0f;

        suppressEngineUpdates = true;
        try {
            for (Map.Entry<Object, List<GlobalBlockPos>> entry : networkToEngines.entrySet()) {
                List<GlobalBlockPos> engineList = entry.getValue();

                // 计算这个网络需要的预算
                float networkConsumption = 0;
                if (!engineList.isEmpty()) {
                    // All engines in one network share a stress figure, so the first engine's
                    // cached value stands for the whole network.
                    networkConsumption = engineLocalStress.getOrDefault(engineList.get(0), 0f);
                }

                float availableBudget = Math.max(0, totalBudget - allocated);

                // A stalled reader (speed 0) funds none: its engines stay overstrained and keep their demand
                if (speed != 0 && availableBudget >= networkConsumption) {
                    // ✅ 预算内：这个网络的 engines 全部启动
                    float perEngineBudget = availableBudget / engineList.size();

                    for (GlobalBlockPos enginePos : engineList) {
                        overstrainedEngines.remove(enginePos);
                        // Each engine records the whole available budget; onEngineNetworkChanged
                        // later compares the engine's stress against it to detect overload.
                        engineBudget.put(enginePos, availableBudget);

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            pushToEngineInternal(engine, speed, perEngineBudget, capacity, readerStress);
                        }
                    }

                    // Only the network's demand is counted as used, so later networks can still be
                    // funded from what remains.
                    allocated += networkConsumption;

                } else {
                    // ⚠️ 预算不足：这个网络的 engines 全部过载
                    for (GlobalBlockPos enginePos : engineList) {
                        overstrainedEngines.add(enginePos);
                        engineBudget.put(enginePos, 0f);

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            // Overstrained engines get zero speed and budget but the reader's real
                            // capacity and stress.
                            pushToEngineInternal(engine, 0, 0, capacity, readerStress);
                        }
                    }
                    // 注意：这里保持 continue，不 break，让后续网络继续被分配
                }
            }

        } finally {
            // The finally block clears the flag even if an engine update throws, so later
            // network-change reports are not silenced for good.
            suppressEngineUpdates = false;
        }

        // Recomputed after the loop because the overstrained set may have changed, which changes
        // which engines count.
        reader.setRemoteEngineConsumption(getEngineConsumptionForReader(readerPos));
    }

    private void pushToEngineInternal(RemoteEngineBlockEntity engine, float speed, float budget,
                                      float capacity, float readerStress) {
        engine.applyRemoteUpdate(speed, budget, capacity, readerStress);
    }

    // ==================== 容量池 API ====================

    /** 记录 engine 所属网络并缓存 localStress */
    public void onEngineNetworkChanged(GlobalBlockPos enginePos, float localStress, float localCapacity) {
        // The engine's own network object becomes the grouping key; with no loaded engine or no
        // network, the position stands in as a one-engine group.
        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
        if (engine != null && engine.hasNetwork()) {
            engineNetworkKey.put(enginePos, engine.getOrCreateNetwork());
        } else {
            engineNetworkKey.put(enginePos, enginePos);
        }

        // Overstrained engines keep their old cached stress, so the value that overloaded them
        // stays their recorded demand.
        if (!overstrainedEngines.contains(enginePos)) {
            engineLocalStress.put(enginePos, localStress);

            if (!suppressEngineUpdates) {
                Float budget = engineBudget.get(enginePos);
                // Overload is a report above a positive budget, such as stress 320 against budget
                // 300. The engine is marked overstrained and its reader queued, so the next tick
                // can refund it only if the budget covers its demand.
                if (budget != null && budget > 0 && localStress > budget) {
                    overstrainedEngines.add(enginePos);
                    engineBudget.put(enginePos, 0f);

                    GlobalBlockPos readerPos = engineToReader.get(enginePos);
                    if (readerPos != null) dirtyReaders.add(readerPos);
                }
            }
        }

        engineLocalCapacity.put(enginePos, localCapacity);

        // During distribution the reader is updated once at the end of distributeBudget instead of
        // per engine.
        if (suppressEngineUpdates) return;

        // Outside distribution, each report immediately refreshes the bound reader's total engine
        // consumption.
        GlobalBlockPos readerPos = engineToReader.get(enginePos);
        if (readerPos != null) {
            float totalConsumption = getEngineConsumptionForReader(readerPos);
            StressReaderBlockEntity reader = activeReaders.get(readerPos);
            if (reader != null) {
                reader.setRemoteEngineConsumption(totalConsumption);
            }
        }
    }

    /** 使用缓存的 localStress，按网络去重后求和 */
    public float getEngineConsumptionForReader(GlobalBlockPos readerPos) {
        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines == null || engines.isEmpty()) return 0;

        // 按网络分组，每个网络只计算一次
        Map<Object, Float> networkStress = new HashMap<>();

        for (GlobalBlockPos ep : engines) {
            if (overstrainedEngines.contains(ep)) continue;

            Float stress = engineLocalStress.get(ep);
            if (stress == null) continue;

            Object networkKey = engineNetworkKey.getOrDefault(ep, ep);
            // put overwrites, so each network counts once with the last engine's stress. Example:
            // engines A and B on one network at 120 and C alone at 80 give 200, not 320.
            networkStress.put(networkKey, stress);
        }

        float total = 0;
        for (float stress : networkStress.values()) {
            total += stress;
        }
        return total;
    }

    /** 玩家维度统计用缓存的 localStress */
    public float getEngineConsumptionForOwner(UUID ownerUUID) {
        // Walks every binding and keeps those whose reader belongs to the owner.
        float total = 0;
        // Each network once, overstrained engines left out (as getEngineConsumptionForReader)
        Set<Object> seenNetworks = new HashSet<>();

        for (var entry : engineToReader.entrySet()) {
            GlobalBlockPos enginePos = entry.getKey();
            GlobalBlockPos readerPos = entry.getValue();

            UUID readerOwner = readerOwners.get(readerPos);
            if (ownerUUID.equals(readerOwner) && !overstrainedEngines.contains(enginePos)) {
                Float stress = engineLocalStress.get(enginePos);
                // seenNetworks.add returns false for a repeat key, so the first engine seen in
                // each network supplies its stress.
                if (stress != null && seenNetworks.add(engineNetworkKey.getOrDefault(enginePos, enginePos))) {
                    total += stress;
                }
            }
        }

        return total;
    }

    // ==================== Reader 所有权管理 ====================

    public void registerReaderOwner(GlobalBlockPos readerPos, UUID ownerUUID) {
        // Re-registering a reader simply replaces its owner.
        readerOwners.put(readerPos, ownerUUID);
        m_77762_();
        rebuildOwnerIndex();
    }

    public void removeReaderOwner(GlobalBlockPos readerPos) {
        readerOwners.remove(readerPos);
        m_77762_();
        rebuildOwnerIndex();
    }

    public List<GlobalBlockPos> getReadersForOwner(UUID ownerUUID) {
        Set<GlobalBlockPos> set = ownerReaders.get(ownerUUID);
        // Returns a copy, or an empty immutable list for an unknown owner.
        return set != null ? new ArrayList<>(set) : List.of();
    }

    @Nullable
    public UUID getReaderOwner(GlobalBlockPos readerPos) {
        return readerOwners.get(readerPos);
    }

    /**
     * Full rebuild on each change, costing time proportional to all owned readers.
     */
    private void rebuildOwnerIndex() {
        ownerReaders.clear();
        for (var entry : readerOwners.entrySet()) {
            ownerReaders.computeIfAbsent(entry.getValue(), k -> new HashSet<>()).add(entry.getKey());
        }
    }

    // ==================== 方舟管理 ====================

    public void registerArk(GlobalBlockPos arkPos, UUID ownerUUID) {
        // The ark map keeps one owner per position, while the per-owner set keeps insertion order.
        arkRegistry.put(arkPos, ownerUUID);
        ownerArks.computeIfAbsent(ownerUUID, k -> new LinkedHashSet<>()).add(arkPos);
    }

    public void unregisterArk(GlobalBlockPos arkPos) {
        // Removing an unknown ark is a no-op; an owner left with no arks is dropped from
        // ownerArks.
        UUID owner = arkRegistry.remove(arkPos);
        if (owner != null) {
            Set<GlobalBlockPos> arks = ownerArks.get(owner);
            if (arks != null) {
                arks.remove(arkPos);
                if (arks.isEmpty()) {
                    ownerArks.remove(owner);
                }
            }
        }
    }

    public List<GlobalBlockPos> getArksForOwner(UUID ownerUUID) {
        Set<GlobalBlockPos> arks = ownerArks.get(ownerUUID);
        return arks != null ? new ArrayList<>(arks) : List.of();
    }

    public int getArkCountForOwner(UUID ownerUUID) {
        Set<GlobalBlockPos> arks = ownerArks.get(ownerUUID);
        return arks != null ? arks.size() : 0;
    }

    // ==================== 持久化 ====================

    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag bindingsList = new ListTag();
        for (var entry : engineToReader.entrySet()) {
            CompoundTag e = new CompoundTag();
            e.m_128365_("engine", entry.getKey().save());
            e.m_128365_("reader", entry.getValue().save());
            bindingsList.add(e);
        }
        tag.m_128365_("bindings", bindingsList);

        ListTag ownersList = new ListTag();
        for (var entry : readerOwners.entrySet()) {
            CompoundTag e = new CompoundTag();
            e.m_128365_("pos", entry.getKey().save());
            e.m_128362_("owner", entry.getValue());
            ownersList.add(e);
        }
        tag.m_128365_("readerOwners", ownersList);

        return tag;
    }

    public StressLinkService load(CompoundTag tag) {
        engineToReader.clear();
        readerToEngine.clear();
        // Type 10 is the NBT compound tag, so entries of any other type are skipped.
        ListTag bindingsList = tag.m_128437_("bindings", 10);
        for (int i = 0; i < bindingsList.size(); i++) {
            CompoundTag e = bindingsList.m_128728_(i);
            GlobalBlockPos enginePos = GlobalBlockPos.load(e.m_128469_("engine"));
            GlobalBlockPos readerPos = GlobalBlockPos.load(e.m_128469_("reader"));
            engineToReader.put(enginePos, readerPos);
            readerToEngine.computeIfAbsent(readerPos, k -> new LinkedHashSet<>()).add(enginePos);
        }

        readerOwners.clear();
        ListTag ownersList = tag.m_128437_("readerOwners", 10);
        for (int i = 0; i < ownersList.size(); i++) {
            CompoundTag e = ownersList.m_128728_(i);
            readerOwners.put(GlobalBlockPos.load(e.m_128469_("pos")), e.m_128342_("owner"));
        }
        rebuildOwnerIndex();

        // Every reader with bindings is queued so the first tick after loading redistributes
        // budgets.
        for (GlobalBlockPos readerPos : readerToEngine.keySet()) {
            dirtyReaders.add(readerPos);
        }

        // Re-forces each bound engine's chunk, which takes effect only if the server is already
        // set.
        for (GlobalBlockPos enginePos : engineToReader.keySet()) {
            forceLoadEngineChunk(enginePos);
        }

        return this;
    }
}
