// Stand-in for Minecraft's MinecraftServer: only the members evdelio calls.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The server: its levels by dimension, its players, queued tasks and tick count.
public class MinecraftServer implements Executor {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    // Makes the overworld (of the given biome), the nether (nether wastes) and the end (the end), each of one
    // biome; saved data goes under the world folder, if any.
    public MinecraftServer(RegistryAccess registryAccess, Holder<Biome> biome, @Nullable File worldFolder) {
        this.registryAccess = registryAccess;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, biome,
                worldFolder == null ? null : new File(worldFolder, "data")));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, biome("nether_wastes", "is_nether"),
                worldFolder == null ? null : new File(worldFolder, "DIM-1/data")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, biome("the_end", "is_end"),
                worldFolder == null ? null : new File(worldFolder, "DIM1/data")));
    }

    // A vanilla biome with the vanilla biome tag it is in.
    private static Holder<Biome> biome(String name, String tag) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name)), new Biome(),
                Set.of(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(tag))));
    }

    // getRecipeManager
    public RecipeManager m_129894_() {
        return recipeManager;
    }

    // getLootData
    public LootDataManager m_278653_() {
        return lootData;
    }

    // registryAccess
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    // overworld
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    // getLevel
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    // getAllLevels
    public Iterable<ServerLevel> m_129785_() {
        return Collections.unmodifiableCollection(levels.values());
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getPlayerCount
    public int m_7416_() {
        return playerList.m_11309_();
    }

    // saveAllChunks: the stand-in saves each level's saved data
    public boolean m_129885_(boolean suppressLog, boolean flush, boolean force) {
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
        }
        return true;
    }

    // Runs the task at the start of the next tick.
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    // tickServer: queued tasks, then each level, between Forge's server and level tick events
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        // A player killed last tick respawns, as when its client clicks Respawn.
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) {
            if (p.m_146911_() == Entity.RemovalReason.KILLED) {
                playerList.m_11236_(p, false);
            }
        }
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.m_8793_(hasTimeLeft);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
