/*
 * Runs structure searches for players across dimensions, spread over server ticks, and teleports a
 * player once a match is found. startSearch replaces any earlier search of the player, orders the
 * dimensions with the player's own first, and starts a GatewaySearchWorker on the first one.
 * onServerTick advances the active workers under a shared time limit, and each worker's callback
 * either ends the search with a teleport or starts the next dimension. When no safe spot exists,
 * the first attempt records the structure position in the player's persistent data and refuses,
 * and a later search landing on that same position and dimension teleports onto the surface
 * anyway.
 */
package com.evdelio.addon.common.worker;

import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.events.FreecamSpectatorHandler;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.common.utils.GatewayUtil;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 门遁高级模式搜索管理器
 * <p>
 * 监听服务器 Tick 事件，每 Tick 推进各玩家的结构搜索。
 * 各维度依次搜索，每 Tick 总预算 10ms。
 * 发现目标后立即执行传送，不等待所有维度完成。
 */
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GatewaySearchManager {

    /**
     * Keyed by player UUID, so a player has at most one search; the concurrent map lets callbacks
     * remove entries while onServerTick iterates over its values without throwing.
     */
    private static final Map<UUID, SearchState> ACTIVE_SEARCHES = new ConcurrentHashMap<>();

    // ===== 调试 =====
    private static boolean debug = false;
    public static void setDebug(boolean enabled) { debug = enabled; }
    public static void DEBUG(String msg, Object... args) {
        if (debug) EvdeLioMod.LOGGER.info("[GatewaySearch] " + msg, args);
    }

    // ===== 搜索状态 =====
    public static class SearchState {
        public final ServerPlayer player;
        public final TagKey<Structure> tag;
        /**
         * The player's current dimension comes first, followed only by dimensions whose biomes
         * overlap the tag's structures.
         */
        public final List<ServerLevel> dimensionsToSearch;
        /**
         * Index of the next dimension to start, already advanced past the one the current worker
         * is searching.
         */
        public int dimIndex;
        @Nullable
        public GatewaySearchWorker currentWorker;
        public boolean done;
        public boolean found;

        public SearchState(ServerPlayer player, TagKey<Structure> tag, List<ServerLevel> dimensionsToSearch) {
            this.player = player;
            this.tag = tag;
            this.dimensionsToSearch = dimensionsToSearch;
            this.dimIndex = 0;
        }
    }

    // ===== 外部接口 =====

    /**
     * 启动一次新的搜索
     */
    public static void startSearch(ServerPlayer player, TagKey<Structure> tag) {
        UUID uuid = player.m_20148_();

        // 取消已有的搜索
        SearchState existing = ACTIVE_SEARCHES.get(uuid);
        // Cancelling marks the old worker finished without running its callback, so it can no
        // longer teleport or advance the replaced state.
        if (existing != null) {
            if (existing.currentWorker != null) {
                existing.currentWorker.cancel();
            }
            ACTIVE_SEARCHES.remove(uuid);
        }

        List<ServerLevel> dims = buildDimensionList(player, tag);
        // An empty list means there is no server, or the tag is unknown or empty; nothing is
        // stored in that case.
        if (dims.isEmpty()) {
            player.m_5661_(Component.m_237115_("info.evdelio.gateway.no_structure"), true);
            return;
        }

        SearchState state = new SearchState(player, tag, dims);
        ACTIVE_SEARCHES.put(uuid, state);
        // Only creates the worker; the searching itself is done by onServerTick.
        startNextWorker(state);

        player.m_5661_(Component.m_237115_("info.evdelio.gateway.searching"), true);
    }

    // ===== 维度构建 =====

    private static List<ServerLevel> buildDimensionList(ServerPlayer player, TagKey<Structure> tag) {
        List<ServerLevel> result = new ArrayList<>();
        if (player.m_20194_() == null) return result;

        Registry<Structure> registry = player.m_284548_().m_9598_()
                .m_175515_(Registries.f_256944_);
        Optional<HolderSet.Named<Structure>> holders = registry.m_203431_(tag);
        if (holders.isEmpty() || !holders.get().iterator().hasNext()) return result;

        ServerLevel playerDim = (ServerLevel) player.m_9236_();
        // The player's own dimension is added without the biome check.
        result.add(playerDim);

        for (ServerLevel level : player.m_20194_().m_129785_()) {
            if (level == playerDim) continue;
            if (!GatewaySearchManager.dimCanHostStructure(level, holders.get())) continue;
            result.add(level);
        }

        return result;
    }

    private static boolean dimCanHostStructure(ServerLevel level, Iterable<Holder<Structure>> holders) {
        Set<Holder<Biome>> dimBiomes = level.m_7726_().m_8481_()
                .m_62218_().m_207840_();
        for (Holder<Structure> holder : holders) {
            for (Holder<Biome> biome : holder.m_203334_().m_226559_()) {
                // A dimension qualifies as soon as any structure in the tag allows any biome its
                // generator can produce.
                if (dimBiomes.contains(biome)) return true;
            }
        }
        return false;
    }

    // ===== 搜索流程 =====

    private static void startNextWorker(SearchState state) {
        // Running past the last dimension ends the search with no position, which shows the
        // no-structure message.
        if (state.dimIndex >= state.dimensionsToSearch.size()) {
            finishSearch(state, null, null);
            return;
        }

        ServerLevel targetLevel = state.dimensionsToSearch.get(state.dimIndex);
        state.dimIndex++;

        // The origin is the player's block position when this worker is created, used with the
        // same coordinates in every dimension. The callback runs inside the worker's tick, so a
        // miss starts the next dimension's worker at once, and that worker is first ticked on a
        // later server tick.
        GatewaySearchWorker worker = new GatewaySearchWorker(
                state.player,
                targetLevel,
                state.tag,
                state.player.m_20183_(),
                (pos, foundLevel) -> {
                    if (pos != null) {
                        // 找到了，立即完成搜索
                        finishSearch(state, pos, foundLevel);
                    } else {
                        // 本维度未找到，尝试下一个
                        startNextWorker(state);
                    }
                },
                ModConfig.GATEWAY_ADV_SEARCH_RADIUS.get()
        );
        state.currentWorker = worker;
        DEBUG("Started search in dim {} for {}", targetLevel.m_46472_().m_135782_(), state.player.m_6302_());
    }

    private static void finishSearch(SearchState state, @Nullable BlockPos pos, @Nullable ServerLevel foundLevel) {
        state.done = true;
        state.found = pos != null;
        // Removing the state before teleporting makes isSearching already false during the
        // teleport.
        ACTIVE_SEARCHES.remove(state.player.m_20148_());

        if (pos != null && foundLevel != null) {
            DEBUG("Search complete, teleporting {} to {} in {}", state.player.m_6302_(), pos, foundLevel.m_46472_().m_135782_());
            executeTeleport(state.player, foundLevel, pos);
        } else {
            state.player.m_5661_(
                    Component.m_237115_("info.evdelio.gateway.no_structure"), true);
        }
    }

    // ===== 传送 =====

    private static void executeTeleport(ServerPlayer player, ServerLevel targetLevel, BlockPos structPos) {
        // A forced teleport happens only when a previous safe-spot search failed at this same
        // structure position and dimension.
        boolean forceTeleport = checkForceFlag(player, structPos, targetLevel);

        Vec3 teleportPos;
        if (forceTeleport) {
            BlockPos heightPos = targetLevel.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING, structPos);
            // An empty column makes the heightmap report the bottom of the world, so sea level is
            // used instead at the same x and z.
            if (heightPos.m_123342_() <= targetLevel.m_141937_()) {
                heightPos = structPos.m_175288_(targetLevel.m_5736_());
            }
            // Centers the player in the block, at (x + 0.5, y + 0.5, z + 0.5).
            teleportPos = Vec3.m_82512_(heightPos);
            clearForceFlag(player);
        } else {
            BlockPos safePos = GatewayUtil.findSafeNearStructure(
                    targetLevel, structPos, player);
            if (safePos == null) {
                // Returns before any cost or cooldown is charged; the recorded target makes the
                // next search that lands here force the teleport.
                setForceFlag(player, structPos, targetLevel);
                player.m_5661_(
                        Component.m_237115_("info.evdelio.gateway.danger_area"), true);
                return;
            }
            teleportPos = Vec3.m_82512_(safePos);
        }

        // Souls are taken only when a focus is found and the player is not in creative mode, while
        // the cooldown still applies in creative; e.g. cooldown 200 with a 0.75 discount gives
        // 150, the product truncated to int.
        int cost = ModConfig.GATEWAY_ADV_COST.get();
        ItemStack focus = WandUtil.findFocus(player);
        if (!focus.m_41619_()) {
            if (!player.m_7500_()) {
                SEHelper.decreaseSouls(player, cost);
            }
            SEHelper.addCooldown(player, focus.m_41720_(),
                    (int) (ModConfig.GATEWAY_ADV_COOLDOWN.get() * ModAttributes.getCooldownDiscount(player)));
        }

        // The player is moved first, then the server-side free camera state is switched on and the
        // client is told to enter it.
        GatewayUtil.teleportPlayer(targetLevel, player, teleportPos);
        FreecamSpectatorHandler.activate(player);

        ModNetwork.sendTo(player, new S2CSetFreecamPacket(true));

        // The effect lasts FREECAM_DURATION at amplifier 0, with ambient, particles and icon all
        // off.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19611_,
                ModConfig.FREECAM_DURATION.get(),
                0,
                false,
                false,
                false
        ));

        player.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
    }

    // ===== 事件处理 =====

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_SEARCHES.isEmpty()) return;

        // 每 Tick 总预算 10ms，防止多个玩家同时触发搜索卡服
        final long MAX_TICK_MS = 10;
        // The deadline is shared by all players this tick but is checked only before each worker
        // call, and one call can itself run about 10 ms, so a single long call can use the whole
        // budget and leave later players for the next tick.
        long deadline = System.currentTimeMillis() + MAX_TICK_MS;

        List<UUID> toRemove = new ArrayList<>();

        for (SearchState state : ACTIVE_SEARCHES.values()) {
            // Done states are collected and removed after the loop rather than while iterating.
            if (state.done) {
                toRemove.add(state.player.m_20148_());
                continue;
            }
            if (state.currentWorker == null || state.currentWorker.isFinished()) {
                // worker 已完成，不需要在此处理（由回调触发 startNextWorker）
                continue;
            }

            if (System.currentTimeMillis() >= deadline) {
                // 预算耗尽，本 Tick 不再继续搜索
                break;
            }
            state.currentWorker.tick();
        }

        for (UUID uuid : toRemove) {
            ACTIVE_SEARCHES.remove(uuid);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Removing first and then cancelling stops both further ticks and any callback, so a
            // logged-out player is never teleported.
            SearchState state = ACTIVE_SEARCHES.remove(sp.m_20148_());
            if (state != null && state.currentWorker != null) {
                state.currentWorker.cancel();
            }
        }
    }

    // ===== 工具方法 =====

    // True only when the last safe search failed at this very structure position and dimension
    private static boolean checkForceFlag(ServerPlayer player, BlockPos pos, ServerLevel level) {
        // The nested compound read gives an empty tag when the key is missing, so a first check
        // simply returns false.
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        return evdeLio.m_128441_("GatewayAdvSafeFailedPos")
                && GatewayUtil.isFailedTarget(evdeLio.m_128469_("GatewayAdvSafeFailedPos"), pos, level);
    }

    /**
     * Only one failed target is kept; a new failure overwrites the old one, storing the block
     * coordinates and the dimension id as text.
     */
    private static void setForceFlag(ServerPlayer player, BlockPos pos, ServerLevel level) {
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        CompoundTag posTag = new CompoundTag();
        posTag.m_128405_("x", pos.m_123341_());
        posTag.m_128405_("y", pos.m_123342_());
        posTag.m_128405_("z", pos.m_123343_());
        posTag.m_128359_("dim", level.m_46472_().m_135782_().toString());
        evdeLio.m_128365_("GatewayAdvSafeFailedPos", posTag);
        // The compound is written back because the fetched tag may be a fresh one not yet attached
        // to the player data.
        data.m_128365_("EvdeLioData", evdeLio);
    }

    private static void clearForceFlag(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag evdeLio = data.m_128469_("EvdeLioData");
        evdeLio.m_128473_("GatewayAdvSafeFailedPos");
        data.m_128365_("EvdeLioData", evdeLio);
    }

    /**
     * 检查是否仍在搜索
     */
    public static boolean isSearching(ServerPlayer player) {
        // True from startSearch until the search finishes, is cancelled, or the player logs out.
        return ACTIVE_SEARCHES.containsKey(player.m_20148_());
    }

    /**
     * 取消搜索
     */
    public static void cancelSearch(ServerPlayer player) {
        // With no search running the removal returns null and nothing else happens.
        SearchState state = ACTIVE_SEARCHES.remove(player.m_20148_());
        if (state != null && state.currentWorker != null) {
            state.currentWorker.cancel();
        }
    }
}
