package com.evdelio.addon.common.utils;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.utility.SavedDataUtil;

import java.io.File;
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * This class tracks engine-to-reader bindings, reader ownership and ark registrations. It splits
 * each reader's spare stress capacity among the networks of its bound engines. Bindings and owners
 * persist, while runtime references and caches are rebuilt as blocks load.
 */
public class GlobalStressLinkManager {

    // Engine position -> its bound reader position
    public Map<GlobalBlockPos, GlobalBlockPos> engineToReader = new LinkedHashMap<>();

    // Reader position -> set of engine positions it controls
    public Map<GlobalBlockPos, Set<GlobalBlockPos>> readerToEngine = new HashMap<>();

    // Reader position -> owner UUID
    public Map<GlobalBlockPos, UUID> readerOwners = new HashMap<>();

    // Owner UUID -> set of reader positions they own
    public Map<UUID, Set<GlobalBlockPos>> ownerReaders = new HashMap<>();

    // Loaded runtime references (cleared on chunk unload / block removal)
    public Map<GlobalBlockPos, StressReaderBlockEntity> activeReaders = new HashMap<>();
    public Map<GlobalBlockPos, RemoteEngineBlockEntity> activeEngines = new HashMap<>();

    // Lightweight snapshot cache for cross-dimensional readers
    public Map<GlobalBlockPos, ReaderSnapshot> readerCache = new HashMap<>();

    // Owner identity registry
    public Map<GlobalBlockPos, UUID> arkRegistry = new HashMap<>();
    public Map<UUID, Set<GlobalBlockPos>> ownerArks = new HashMap<>();

    // Per-engine stress breakdown cache
    public Map<GlobalBlockPos, Float> engineLocalStress = new HashMap<>();
    public Map<GlobalBlockPos, Float> engineLocalCapacity = new HashMap<>();

    // Dynamic per-engine budget tracking — maps engine to its network's budget
    // This prevents single oversized engines from starving the entire network
    public Map<GlobalBlockPos, Float> engineBudget = new HashMap<>();

    // Maps engine -> its network key (KineticNetwork or engine pos if no network)
    // Used to group engines by network
    public Map<GlobalBlockPos, Object> engineNetworkKey = new HashMap<>();

    // Guard to prevent feedback loops when telemetry pushes fire during distribution
    public boolean suppressEngineUpdates = false;

    // Dirty tracking — only recalculate readers that changed
    public Set<GlobalBlockPos> dirtyReaders = new HashSet<>();

    // Engines currently overstrained (starved of speed but still consuming stress)
    // Left out of consumption sums; distribution funds them again once their network fits
    public Set<GlobalBlockPos> overstrainedEngines = new HashSet<>();

    // Lightweight cached reader snapshot
    public record ReaderSnapshot(float capacity, float stress, float speed) {
        /**
         * Clamped so an overloaded reader shows 0 rather than a negative amount. Capacity 100 with
         * stress 120 gives 0.
         */
        public float getAvailable() {
            return Math.max(0f, capacity - stress);
        }
    }

    // Aggregate reader data for charging calculations
    public record AggregatedReaderData(float totalCapacity, float totalStress, int uniqueNetworkCount) {}

    /**
     * This is set only while levelLoaded reloads data. Unbind checks it.
     */
    private boolean loading = false;

    public MinecraftServer server;

    public void levelLoaded(LevelAccessor level) {
        MinecraftServer server = level.m_7654_();
        if (server == null)
            return;

        // Only one level per server passes this check, so state is reset and reloaded once per
        // world rather than once per dimension.
        if (server.m_129783_() != level)
            return;

        this.server = server;
        // While this is set, unbind does nothing. That keeps load-time callbacks from erasing
        // bindings that were just read back.
        loading = true;
        shuttingDown = false;
        // Runtime state is wiped before loading so nothing carries over from a previous world in
        // the same process.
        cleanUp();
        // loadStressLinkData returns early while savedData is set, so clearing it is what forces
        // the reload.
        savedData = null; // Force re-load from new world's saved data
        loadStressLinkData(server);
        loading = false;
    }

    /**
     * This returns at once if the world's data is already loaded.
     */
    public void playerLogin(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            loadStressLinkData(serverPlayer.m_20194_());
        }
    }

    private void loadStressLinkData(MinecraftServer server) {
        if (savedData != null)
            return;

        savedData = StressLinkSavedData.load(server);

        // The manager's maps become the very map objects held by the saved data rather than copies
        // of them.
        engineToReader = savedData.getEngineToReader();
        readerToEngine = savedData.getReaderToEngine();
        readerOwners = savedData.getReaderOwners();
        rebuildOwnerIndex();

        // Ensure chunks for engines bound to readers don't go to sleep
        for (GlobalBlockPos enginePos : engineToReader.keySet()) {
            forceLoadEngineChunk(null, enginePos);
        }
    }

    private StressLinkSavedData savedData;

    public void markDirty() {
        if (shuttingDown) return;

        ensureSavedData();

        if (savedData != null) {
            savedData.m_77762_();
        }
    }

    private void ensureSavedData() {
        // When nothing is loaded yet, the stored maps replace the in-memory ones before the data
        // is marked changed.
        if (savedData == null && server != null) {
            savedData = StressLinkSavedData.load(server);
            engineToReader = savedData.getEngineToReader();
            readerToEngine = savedData.getReaderToEngine();
            readerOwners = savedData.getReaderOwners();
            rebuildOwnerIndex();
        }
    }

    public void cleanUp() {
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
    }

    public void onReaderLoad(StressReaderBlockEntity reader) {
        if (reader.m_58904_() == null)
            return;
        GlobalBlockPos key = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());
        activeReaders.put(key, reader);
        rebuildOwnerIndex();

        // Mark dirty if this reader has bound engines that need redistribution
        Set<GlobalBlockPos> engines = readerToEngine.get(key);
        if (engines != null && !engines.isEmpty()) {
            dirtyReaders.add(key);
        }
    }

    /**
     * The reader's snapshot in readerCache is kept, so owner aggregation can still use its last
     * values while it is unloaded.
     */
    public void onReaderUnload(GlobalBlockPos readerPos) {
        // Don't unbind engines — they stay linked for when the reader reloads (sticky
        // bindings)
        activeReaders.remove(readerPos);
        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines != null) {
            for (GlobalBlockPos ep : engines) {
                RemoteEngineBlockEntity engine = activeEngines.get(ep);
                if (engine != null) {
                    // clear telemetry so the destination doesn't think our last speed is still valid
                    engine.applyRemoteUpdate(0f, 0f, 0f, 0f);
                }
            }
        }
    }

    public void onReaderDestroyed(StressReaderBlockEntity reader) {
        if (reader.m_58904_() == null)
            return;
        GlobalBlockPos key = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());
        activeReaders.remove(key);
        readerCache.remove(key);
        readerOwners.remove(key);
        rebuildOwnerIndex();
        markDirty();

        // Clear all engine bindings on this reader
        Set<GlobalBlockPos> engines = readerToEngine.remove(key);
        if (engines != null) {
            for (GlobalBlockPos ep : engines) {
                // Removing each binding before releasing its chunk lets the last engine of a
                // shared chunk release it. Earlier engines in that chunk find the later ones still
                // bound and keep it forced.
                engineToReader.remove(ep);
                overstrainedEngines.remove(ep);
                unforceLoadEngineChunk(activeEngines.get(ep), ep);
                // Clear stale telemetry from the engine so it doesn't think it's still bound
                RemoteEngineBlockEntity engine = activeEngines.get(ep);
                if (engine != null) {
                    engine.applyRemoteUpdate(0f, 0f, 0f, 0f);
                }
            }
        }
    }

    public void onEngineLoad(RemoteEngineBlockEntity engine) {
        if (engine.m_58904_() == null)
            return;
        GlobalBlockPos key = GlobalBlockPos.of(engine.m_58904_(), engine.m_58899_());
        activeEngines.put(key, engine);

        // Only re-bind if the link manager actually knows about a binding for this
        // engine.
        // If the engine is placed fresh with no stored binding, leave it disabled.
        GlobalBlockPos readerPos = engineToReader.get(key);
        // Only an engine with a stored binding re-forces its chunk and queues its reader. An
        // unbound engine stays idle.
        if (readerPos != null) {
            forceLoadEngineChunk(engine, key);
            dirtyReaders.add(readerPos);
        }
    }

    /**
     * The binding survives, but the cached network data goes. The engine rebuilds it when it
     * reports again after reloading.
     */
    public void onEngineUnload(GlobalBlockPos enginePos) {
        // Don't unbind — sticky binding. chunk unloading ≠ block removed
        activeEngines.remove(enginePos);
        overstrainedEngines.remove(enginePos);
        engineLocalStress.remove(enginePos);
        engineLocalCapacity.remove(enginePos);
        engineBudget.remove(enginePos);
        engineNetworkKey.remove(enginePos);
        // The engine is still in engineToReader here, but the chunk check skips the engine itself,
        // so its chunk is released unless another bound engine shares it.
        unforceLoadEngineChunk(null, enginePos);
    }

    public void bind(GlobalBlockPos enginePos, GlobalBlockPos readerPos) {
        // Remove any existing binding for this engine

        GlobalBlockPos oldReader = engineToReader.get(enginePos);
        // The old reader's engine set may be left empty here. distributeBudget treats an empty set
        // like a missing one.
        if (oldReader != null) {
            Set<GlobalBlockPos> engines = readerToEngine.get(oldReader);
            if (engines != null) {

                engines.remove(enginePos);
            }
            unforceLoadEngineChunk(null, enginePos);
            dirtyReaders.add(oldReader);
        }

        // Add new binding
        engineToReader.put(enginePos, readerPos);
        readerToEngine.computeIfAbsent(readerPos, k -> new LinkedHashSet<>()).add(enginePos);
        markDirty();

        forceLoadEngineChunk(activeEngines.get(enginePos), enginePos);
        dirtyReaders.add(readerPos);
    }

    /**
     * Once set, markDirty stops marking the saved data as changed. levelLoaded clears the flag for
     * the next world.
     */
    private boolean shuttingDown = false;

    public void onServerStopping() {
        shuttingDown = true;
    }

    public void unbind(GlobalBlockPos enginePos) {
        // During loading this is a no-op, so nothing is cleared and no data is marked changed.
        if (loading) return;

        GlobalBlockPos readerPos = engineToReader.remove(enginePos);

        if (readerPos != null) {
            Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
            if (engines != null) {
                engines.remove(enginePos);
                if (engines.isEmpty()) {
                    readerToEngine.remove(readerPos);
                }
            }

            dirtyReaders.add(readerPos);
        }

        unforceLoadEngineChunk(null, enginePos);

        overstrainedEngines.remove(enginePos);
        engineLocalStress.remove(enginePos);
        engineLocalCapacity.remove(enginePos);
        engineBudget.remove(enginePos);
        engineNetworkKey.remove(enginePos);

        if (!shuttingDown)
            markDirty();

        // Clear stale telemetry so the engine doesn't keep running with the last budget
        // push
        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
        if (engine != null) {
            engine.applyRemoteUpdate(0f, 0f, 0f, 0f);
        }
    }

    // Returns null if not bound
    @Nullable
    public GlobalBlockPos getReaderForEngine(GlobalBlockPos enginePos) {
        return engineToReader.get(enginePos);
    }

    // Called by server blockEntity when reader network data changes
    public void onReaderNetworkChanged(StressReaderBlockEntity reader) {
        if (reader.m_58904_() == null)
            return;

        GlobalBlockPos readerKey = GlobalBlockPos.of(reader.m_58904_(), reader.m_58899_());

        // Update cache
        readerCache.put(readerKey, new ReaderSnapshot(
                reader.getNetworkCapacity(),
                reader.getNetworkStress(),
                reader.getSpeed()));

        // Mark dirty for recalculation — don't do it here (deferred)
        dirtyReaders.add(readerKey);
    }

    @Nullable
    public ReaderSnapshot getCachedReaderData(GlobalBlockPos readerPos) {
        return readerCache.get(readerPos);
    }

    // Called once per server tick for network-aware budget distribution
    public void tick() {
        if (dirtyReaders.isEmpty())
            return;

        // Readers marked dirty while distributing, for example by an overstrain detected in
        // onEngineNetworkChanged, go into the fresh set and are handled next tick. Dirty readers
        // that are not loaded are dropped here, not retained.
        Set<GlobalBlockPos> snapshot = new HashSet<>(dirtyReaders);
        dirtyReaders.clear();

        // Group dirty readers by their KineticNetwork to avoid double-counting
        Set<KineticNetwork> processedNetworks = new HashSet<>();

        for (GlobalBlockPos readerPos : snapshot) {
            StressReaderBlockEntity reader = activeReaders.get(readerPos);
            if (reader == null)
                continue;

            if (reader.hasNetwork()) {
                KineticNetwork network = reader.getOrCreateNetwork();
                // One dirty reader triggers a pass over every reader on its network, so later
                // dirty readers on the same network are skipped.
                if (processedNetworks.add(network)) {
                    // gather ALL readers on this network and pool their budgets
                    distributeForNetwork(network);
                }
            } else {
                // no network — solo reader, distribute normally for bound engines
                distributeBudget(readerPos);
            }
        }
    }

    // recalculate speed / stress budget for all engines bound to one reader
    private void distributeBudget(GlobalBlockPos readerPos) {
        StressReaderBlockEntity reader = activeReaders.get(readerPos);
        if (reader == null) return;

        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines == null || engines.isEmpty()) {
            // Zeroing here is why bind and unbind mark the old reader dirty, so it stops showing
            // consumption from an engine that has moved.
            reader.setRemoteEngineConsumption(0); // its last engine is gone
            return;
        }

        float speed = reader.getSpeed();
        float capacity = reader.getNetworkCapacity();
        float readerStress = reader.getNetworkStress();

        // Subtract consumption from all engines on THIS reader's network
        // (all engines on a reader's network share the same stress pool)
        float remoteConsumption = getEngineConsumptionForReader(readerPos);
        // The reader's stress already includes the engine consumption pushed to it through
        // setRemoteEngineConsumption, so that share is taken out first to leave only the reader's
        // own load. For example, capacity 256, reader stress 200 and remote 120 give local stress
        // 80 and a total budget of 176.
        float localStress = Math.max(0, readerStress - remoteConsumption);
        float totalBudget = Math.max(0, capacity - localStress);

        // Group engines by their source KineticNetwork
        // Use pre-computed engineNetworkKey — engines may be on different networks than
        // this reader
        Map<Object, List<GlobalBlockPos>> networkToEngines = new LinkedHashMap<>();
        for (GlobalBlockPos ep : engines) {
            Object networkKey = engineNetworkKey.getOrDefault(ep, ep);
            networkToEngines.computeIfAbsent(networkKey, k -> new ArrayList<>()).add(ep);
        }

        // Give each network a budget in turn while the pool lasts
        float allocated = 0;

        // Pushing to an engine can call back into onEngineNetworkChanged before this loop ends.
        // The flag stops that callback from flagging overstrain or rewriting reader consumption
        // against a half-finished allocation. The finally block clears the flag even if a push
        // throws.
        suppressEngineUpdates = true;
        try {
            // Networks are funded in the order their engines appear in the reader's engine set, so
            // engines bound earlier get first claim. With a budget of 176, network A needing 100
            // is funded and allocated becomes 100. Network B then needing 90 sees only 76 left and
            // is marked overstrained.
            for (var entry : networkToEngines.entrySet()) {
                List<GlobalBlockPos> engineList = entry.getValue();

                // All engines on the same network share the same stress pool,
                // so their reported stress is identical. Use the first engine's.
                float networkConsumption = 0;
                if (!engineList.isEmpty()) {
                    // Overstrained engines stop updating engineLocalStress, so their last reported
                    // demand is what gets tested here. Tested against that demand, they are funded
                    // again only once the whole demand fits.
                    networkConsumption = engineLocalStress.getOrDefault(engineList.get(0), 0f);
                }

                // budget available for this network
                float availableBudget = Math.max(0, totalBudget - allocated);

                // A stalled reader (speed 0) funds none: its engines stay overstrained and keep their demand
                if (speed != 0 && availableBudget >= networkConsumption) {
                    // enough budget to charge — distribute
                    float perEngineBudget = availableBudget / engineList.size();

                    for (GlobalBlockPos enginePos : engineList) {
                        // Clear overstrain flag — now has budget
                        overstrainedEngines.remove(enginePos);
                        // This stores the whole network budget, not the per-engine share.
                        // onEngineNetworkChanged compares a network's local stress against this
                        // figure, so storing the share would flag engines too early.
                        engineBudget.put(enginePos, availableBudget); // Cache actual budget, not per-engine

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            pushToEngineInternal(engine, speed, perEngineBudget, capacity, readerStress);
                        }
                    }
                    // Network budget consumed — claim its local stress so other networks
                    // don't underfund themselves
                    allocated += networkConsumption;
                } else {
                    // not enough budget or a stalled reader, mark as overstrained
                    for (GlobalBlockPos enginePos : engineList) {
                        overstrainedEngines.add(enginePos);
                        engineBudget.put(enginePos, 0f);

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            // Capacity and stress still go to a starved engine so its display
                            // stays current while speed and budget drop to 0.
                            pushToEngineInternal(engine, 0f, 0f, capacity, readerStress);
                        }
                    }
                }
            }
        } finally {
            suppressEngineUpdates = false;
        }

        // Update reader's stress display with total bound engine stress
        reader.setRemoteEngineConsumption(getEngineConsumptionForReader(readerPos));
    }

    /**
     * Network-aware distribution: pools budgets from ALL readers on the same
     * KineticNetwork.
     * This ensures that when readers are connected via a shaft, engines can be
     * fueled
     * by ANY reader on the network, not just the one that's dirty.
     */
    private void distributeForNetwork(KineticNetwork network) {
        // Find all readers on this network (O(readers) per call — only runs for dirty
        // networks)
        Set<GlobalBlockPos> networkReaders = new LinkedHashSet<>();
        for (var entry : activeReaders.entrySet()) {
            StressReaderBlockEntity r = entry.getValue();
            if (r.hasNetwork() && r.getOrCreateNetwork() == network) {
                networkReaders.add(entry.getKey());
            }
        }

        if (networkReaders.isEmpty())
            return;

        // If only one reader is on this network, fall through to single-reader path
        if (networkReaders.size() == 1) {
            // A single reader on the network takes the same path as a solo reader.
            distributeBudget(networkReaders.iterator().next());
            return;
        }

        // Aggregate data from ALL readers on this network
        GlobalBlockPos firstRp = networkReaders.iterator().next();
        StressReaderBlockEntity firstReader = activeReaders.get(firstRp);
        if (firstReader == null)
            return;

        // capacity and speed are shared — use first reader's values
        float speed = firstReader.getSpeed();
        float capacity = firstReader.getNetworkCapacity();

        // each reader's stress includes contributions from other readers on the same
        // network
        float totalNetworkStress = firstReader.getNetworkStress();

        // engine consumption is additive (each engine only attaches to one reader),
        // so sum every reader's consumption and collect all bound engines
        float totalRemoteConsumption = 0;
        Set<GlobalBlockPos> allEngines = new LinkedHashSet<>();

        for (GlobalBlockPos rp : networkReaders) {
            Set<GlobalBlockPos> engines = readerToEngine.get(rp);
            if (engines != null)
                allEngines.addAll(engines);
            totalRemoteConsumption += getEngineConsumptionForReader(rp);
        }

        float localStress = Math.max(0, totalNetworkStress - totalRemoteConsumption);
        float totalBudget = Math.max(0, capacity - localStress);

        // Group engines by their source KineticNetwork
        Map<Object, List<GlobalBlockPos>> networkToEngines = new LinkedHashMap<>();
        for (GlobalBlockPos ep : allEngines) {
            Object networkKey = engineNetworkKey.getOrDefault(ep, ep);
            networkToEngines.computeIfAbsent(networkKey, k -> new ArrayList<>()).add(ep);
        }

        // the actual distribution loop (same algorithm, just with pooled budget)
        float allocated = 0;

        suppressEngineUpdates = true;
        try {
            for (var entry : networkToEngines.entrySet()) {
                List<GlobalBlockPos> engineList = entry.getValue();
                float networkConsumption = 0;
                if (!engineList.isEmpty()) {
                    networkConsumption = engineLocalStress.getOrDefault(engineList.get(0), 0f);
                }

                float availableBudget = Math.max(0, totalBudget - allocated);

                if (speed != 0 && availableBudget >= networkConsumption) {
                    // As in distributeBudget, the per-engine share divides the remaining budget,
                    // not the network's demand. Two engines with 176 left get 88 each.
                    float perEngineBudget = availableBudget / engineList.size();
                    for (GlobalBlockPos enginePos : engineList) {
                        overstrainedEngines.remove(enginePos);
                        engineBudget.put(enginePos, availableBudget); // Cache actual budget, not per-engine

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            pushToEngineInternal(engine, speed, perEngineBudget, capacity, totalNetworkStress);
                        }
                    }
                    allocated += networkConsumption;
                } else {
                    for (GlobalBlockPos enginePos : engineList) {
                        overstrainedEngines.add(enginePos);
                        engineBudget.put(enginePos, 0f);

                        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
                        if (engine != null) {
                            pushToEngineInternal(engine, 0f, 0f, capacity, totalNetworkStress);
                        }
                    }
                }
            }
        } finally {
            suppressEngineUpdates = false;
        }

        // updating all readers in the network to have accurate stress readings
        for (GlobalBlockPos rp : networkReaders) {
            float consumption = getEngineConsumptionForReader(rp);
            StressReaderBlockEntity reader = activeReaders.get(rp);
            if (reader != null) {
                reader.setRemoteEngineConsumption(consumption);
            }
        }
    }

    private void pushToEngineInternal(RemoteEngineBlockEntity engine, float speed, float budget, float capacity,
                                      float readerStress) {

        engine.applyRemoteUpdate(speed, budget, capacity, readerStress);
    }

    // Called by RemoteEngineBlockEntity after its own local network changes
    public void onEngineNetworkChanged(GlobalBlockPos enginePos, float localStress, float localCapacity) {
        // Cache the network key for network grouping (used in distributeBudget)
        RemoteEngineBlockEntity engine = activeEngines.get(enginePos);
        if (engine != null && engine.hasNetwork()) {
            engineNetworkKey.put(enginePos, engine.getOrCreateNetwork());
        } else {
            // No network — use engine pos as unique key
            engineNetworkKey.put(enginePos, enginePos);
        }

        // Only cache stress if this engine is NOT overstrained
        // auto-update normal engines only
        if (!overstrainedEngines.contains(enginePos)) {
            engineLocalStress.put(enginePos, localStress);

            // Auto-detect overstrain transition: engine was charging but now draining
            if (!suppressEngineUpdates) {
                Float budget = engineBudget.get(enginePos);
                // Only an engine holding a positive budget can trip this, so engines already set
                // to 0 are not flagged again each update. For example, a budget of 176 and a local
                // stress of 200 flag the engine and queue its reader.
                if (budget != null && budget > 0 && localStress > budget) {
                    overstrainedEngines.add(enginePos);
                    engineBudget.put(enginePos, 0f);
                    // Trigger redistribution to free budget for other engines
                    GlobalBlockPos readerPos = engineToReader.get(enginePos);
                    if (readerPos != null) {
                        dirtyReaders.add(readerPos);
                    }
                }
            }
        }

        engineLocalCapacity.put(enginePos, localCapacity);

        // Skip the redundant reader consumption update during budget distribution;
        // engineLocalStress is cached regardless — only the reader pass is skipped
        if (suppressEngineUpdates) return;

        // Update reader's remoteEngineConsumption with current total
        GlobalBlockPos readerPos = engineToReader.get(enginePos);
        if (readerPos != null) {
            float totalConsumption = getEngineConsumptionForReader(readerPos);
            StressReaderBlockEntity reader = activeReaders.get(readerPos);
            if (reader != null) {
                reader.setRemoteEngineConsumption(totalConsumption);
            }
        }
    }


    /**
     * The result is 0 for a reader with no engines, and never counts an overstrained engine.
     */
    public float getEngineConsumptionForReader(GlobalBlockPos readerPos) {
        Set<GlobalBlockPos> engines = readerToEngine.get(readerPos);
        if (engines == null || engines.isEmpty())
            return 0;

        // Group by KineticNetwork to avoid double-counting (same logic as
        // distributeBudget)
        Map<Object, Float> networkStress = new HashMap<>();
        for (GlobalBlockPos ep : engines) {

            if (overstrainedEngines.contains(ep)) continue;

            Float stress = engineLocalStress.get(ep);
            if (stress == null)
                continue;

            Object networkKey = engineNetworkKey.getOrDefault(ep, ep);
            // Engines on one network report the same shared stress, so each network key counts
            // once. Two engines on one network reporting 64 add 64, not 128. Engines with no
            // report yet, and overstrained engines, add nothing.
            networkStress.put(networkKey, stress); // last write wins (same network = same stress)
        }

        float total = 0;
        for (float stress : networkStress.values())
            total += stress;
        return total;
    }

    public float getEngineConsumptionForOwner(UUID ownerUUID) {
        float total = 0;
        // Each network once, overstrained engines left out (as getEngineConsumptionForReader)
        Set<Object> seenNetworks = new HashSet<>();
        for (var entry : engineToReader.entrySet()) {
            GlobalBlockPos enginePos = entry.getKey();
            GlobalBlockPos readerPos = entry.getValue();
            UUID readerOwner = readerOwners.get(readerPos);
            // Networks are counted once across all of the owner's readers, not once per reader.
            if (ownerUUID.equals(readerOwner) && !overstrainedEngines.contains(enginePos)) {
                Float stress = engineLocalStress.get(enginePos);
                if (stress != null && seenNetworks.add(engineNetworkKey.getOrDefault(enginePos, enginePos)))
                    total += stress;
            }
        }
        return total;
    }

    public void registerReaderOwner(GlobalBlockPos readerPos, UUID ownerUUID) {
        readerOwners.put(readerPos, ownerUUID);
        markDirty();
        rebuildOwnerIndex();
    }

    public void removeReaderOwner(GlobalBlockPos readerPos) {
        readerOwners.remove(readerPos);
        markDirty();
        rebuildOwnerIndex();
    }

    public List<GlobalBlockPos> getReadersForOwner(UUID ownerUUID) {
        Set<GlobalBlockPos> set = ownerReaders.get(ownerUUID);
        return set != null ? new ArrayList<>(set) : List.of();
    }

    /**
     * The whole index is rebuilt from readerOwners, so ownerReaders never holds an owner or reader
     * that readerOwners has lost. The cost grows with the number of owned readers.
     */
    private void rebuildOwnerIndex() {
        ownerReaders.clear();
        for (var entry : readerOwners.entrySet()) {
            ownerReaders.computeIfAbsent(entry.getValue(), k -> new HashSet<>()).add(entry.getKey());
        }
    }

    /**
     * Arks live only in memory. They are not saved and are cleared by cleanUp.
     */
    public void registerArk(GlobalBlockPos arkPos, UUID ownerUUID) {
        arkRegistry.put(arkPos, ownerUUID);
        ownerArks.computeIfAbsent(ownerUUID, k -> new LinkedHashSet<>()).add(arkPos);
    }

    public void unregisterArk(GlobalBlockPos arkPos) {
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

    public boolean hasArk(UUID ownerUUID) {
        return getArkCountForOwner(ownerUUID) > 0;
    }

    public AggregatedReaderData getAggregatedReaderData(UUID ownerUUID) {
        float totalCap = 0;
        float totalStress = 0;
        Set<KineticNetwork> seenNetworks = new HashSet<>();
        int uniqueCount = 0;

        for (GlobalBlockPos readerPos : getReadersForOwner(ownerUUID)) {

            StressReaderBlockEntity liveReader = activeReaders.get(readerPos);
            if (liveReader != null && liveReader.hasNetwork()) {
                KineticNetwork network = liveReader.getOrCreateNetwork();
                // Readers are deduplicated only by a live network. Readers whose networks aren't
                // loaded each add their cached snapshot once.
                if (!seenNetworks.add(network)) {
                    // already counted this network from a prior reader
                    continue;
                }
            }

            // fallback: use cache for readers on unloaded chunks, or live data if available
            ReaderSnapshot snap = getCachedReaderData(readerPos);
            if (snap != null) {
                totalCap += snap.capacity();
                totalStress += snap.stress();
                uniqueCount++;
            } else if (liveReader != null) {
                totalCap += liveReader.getNetworkCapacity();
                totalStress += liveReader.getNetworkStress();
                uniqueCount++;
            }
        }
        return new AggregatedReaderData(totalCap, totalStress, uniqueCount);
    }

    public float getAggregatedCapacity(UUID ownerUUID) {
        return getAggregatedReaderData(ownerUUID).totalCapacity();
    }

    private void forceLoadEngineChunk(@Nullable RemoteEngineBlockEntity engine, GlobalBlockPos enginePos) {
        // With no engine entity given, the server comes from the mod's shared manager instead.
        // That server is null until levelLoaded has run.
        MinecraftServer server = engine != null ? engine.m_58904_().m_7654_() : EvdeLioMod.STRESS_LINK.server;
        if (server == null)
            return;

        ServerLevel engineLevel = server.m_129880_(enginePos.dimension());
        if (engineLevel == null)
            return;

        ChunkPos chunkPos = new ChunkPos(enginePos.pos());
        engineLevel.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, true);
    }

    private void unforceLoadEngineChunk(@Nullable RemoteEngineBlockEntity engine, GlobalBlockPos enginePos) {
        MinecraftServer server = engine != null ? engine.m_58904_().m_7654_() : EvdeLioMod.STRESS_LINK.server;
        if (server == null)
            return;

        ServerLevel engineLevel = server.m_129880_(enginePos.dimension());
        if (engineLevel == null)
            return;

        ChunkPos chunkPos = new ChunkPos(enginePos.pos());
        // Another engine still bound in this chunk keeps it loaded
        for (GlobalBlockPos other : engineToReader.keySet()) {
            if (!other.equals(enginePos) && other.dimension().equals(enginePos.dimension())
                    && new ChunkPos(other.pos()).equals(chunkPos))
                return;
        }
        engineLevel.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, false);
    }

    public static class StressLinkSavedData extends SavedData {
        private static final String DATA_NAME = "evdelio_stresslink";

        private Map<GlobalBlockPos, GlobalBlockPos> engineToReader = new LinkedHashMap<>();
        private Map<GlobalBlockPos, Set<GlobalBlockPos>> readerToEngine = new HashMap<>();
        private Map<GlobalBlockPos, UUID> readerOwners = new HashMap<>();

        /**
         * This writes from the live manager, not from this object's own fields. The saved file
         * therefore shows the manager's maps at save time.
         */
        public CompoundTag m_7176_(CompoundTag tag) {
            GlobalStressLinkManager manager = EvdeLioMod.STRESS_LINK;
            ListTag bindingsList = new ListTag();

            for (var entry : manager.engineToReader.entrySet()) {
                CompoundTag e = new CompoundTag();
                e.m_128365_("engine", entry.getKey().save());
                e.m_128365_("reader", entry.getValue().save());
                bindingsList.add(e);
            }
            // The keys "bindings", "engine", "reader", "readerOwners", "pos" and "owner" must
            // match the ones load reads.
            tag.m_128365_("bindings", bindingsList);

            ListTag ownersList = new ListTag();
            for (var entry : manager.readerOwners.entrySet()) {
                CompoundTag e = new CompoundTag();
                e.m_128365_("pos", entry.getKey().save());
                e.m_128362_("owner", entry.getValue());
                ownersList.add(e);
            }
            tag.m_128365_("readerOwners", ownersList);

            return tag;
        }

        @Override
        public void m_77757_(@NotNull File file) {
            SavedDataUtil.saveWithDatOld(this, file);
        }

        private static StressLinkSavedData load(CompoundTag nbt) {
            StressLinkSavedData data = new StressLinkSavedData();
            data.engineToReader = new LinkedHashMap<>();
            data.readerToEngine = new HashMap<>();

            ListTag bindingsList = nbt.m_128437_("bindings", 10);
            for (int i = 0; i < bindingsList.size(); i++) {
                CompoundTag e = bindingsList.m_128728_(i);
                GlobalBlockPos enginePos = GlobalBlockPos.load(e.m_128469_("engine"));
                GlobalBlockPos readerPos = GlobalBlockPos.load(e.m_128469_("reader"));

                data.engineToReader.put(enginePos, readerPos);
                // readerToEngine is rebuilt from the bindings list and not stored on its own, so
                // the two maps agree after loading.
                data.readerToEngine.computeIfAbsent(readerPos, k -> new LinkedHashSet<>()).add(enginePos);
            }

            data.readerOwners = new HashMap<>();
            ListTag ownersList = nbt.m_128437_("readerOwners", 10);
            for (int i = 0; i < ownersList.size(); i++) {
                CompoundTag e = ownersList.m_128728_(i);
                data.readerOwners.put(GlobalBlockPos.load(e.m_128469_("pos")), e.m_128342_("owner"));
            }

            return data;
        }

        public Map<GlobalBlockPos, GlobalBlockPos> getEngineToReader() {
            return engineToReader;
        }

        public Map<GlobalBlockPos, Set<GlobalBlockPos>> getReaderToEngine() {
            return readerToEngine;
        }

        public Map<GlobalBlockPos, UUID> getReaderOwners() {
            return readerOwners;
        }

        /**
         * Data is stored on the single level that levelLoaded accepts and is shared by every
         * dimension.
         */
        public static StressLinkSavedData load(MinecraftServer server) {
            return server.m_129783_().m_8895_().m_164861_(
                    StressLinkSavedData::load,
                    StressLinkSavedData::new,
                    DATA_NAME);
        }
    }
}
