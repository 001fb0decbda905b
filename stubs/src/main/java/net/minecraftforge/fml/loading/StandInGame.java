// The stand-in host's game: loads the mods as a single-player game does (client and integrated server in one
// process), starts the server with the overworld, the nether and the end, lets a player join, and ticks.
// Its main is the start of the README.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.server.ServerLifecycleHooks;

public class StandInGame {
    private static StandInGame current;

    public final StandInLoader loader;
    public final Minecraft minecraft;
    public final MinecraftServer server;
    public final ServerPlayer player;
    /** What the client registration events collected. */
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    public final Map<EntityType<?>, Object> entityRenderers = new LinkedHashMap<>();
    public final Map<Object, Object> blockEntityRenderers = new LinkedHashMap<>();
    public final Map<Object, Object> particleProviders = new LinkedHashMap<>();
    public final Set<ResourceLocation> additionalModels = new LinkedHashSet<>();

    private StandInGame() {
        // The client exists before the mods load, as the game creates it first.
        minecraft = new Minecraft(new Window(427, 240));
        loader = StandInLoader.load(Dist.CLIENT);
        loadLanguage();
        registerClientThings();

        RegistryAccess registryAccess = new RegistryAccess() {
        };
        Holder<Biome> plains = new Holder.Reference<>(
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome(), Set.of());
        server = new MinecraftServer(registryAccess, plains, new File("world"));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        reloadData();
        for (ServerLevel level : server.m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }

        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server, server.m_129783_(), uuid, "Dev");
        server.m_6846_().m_11262_(player);
        ClientLevel clientLevel = new ClientLevel(Level.f_46428_, registryAccess, plains);
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = new LocalPlayer(clientLevel, uuid, "Dev", new ClientPacketListener(packet -> { }));
        minecraft.f_91072_ = new MultiPlayerGameMode(GameType.SURVIVAL);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Starts the game once a JVM: mods loaded, server running, the player joined. */
    public static synchronized StandInGame start() {
        if (current == null) {
            current = new StandInGame();
        }
        return current;
    }

    /** Runs game ticks: the server's (levels, entities, block entities) and the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
            minecraft.m_91398_();
        }
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        server.m_129885_(false, true, true);
        ServerLifecycleHooks.handleServerStopped(server);
    }

    /** The reload a server runs at start: recipes, the mods' reload listeners, then tags. */
    public void reloadData() {
        ResourceManager data = new DataResources(loader.roots, "data");
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<PreparableReloadListener> listeners = new ArrayList<>();
        listeners.add(server.m_129894_());
        listeners.add(server.m_278653_());
        listeners.addAll(event.getListeners());
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        for (PreparableReloadListener listener : listeners) {
            listener.m_5540_(data, profiler);
        }
        Map<ResourceLocation, List<ResourceLocation>> entityTags = readTags(data, "tags/entity_types");
        entityTags.forEach((tagId, members) -> {
            TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_, tagId);
            RegistryManager.<EntityType<?>>get(Registries.f_256939_).bindTag(tag, members);
            members.stream().map(ForgeRegistries.ENTITY_TYPES::getValue).filter(t -> t != null).forEach(t -> t.bindTag(tag));
        });
    }

    private static Map<ResourceLocation, List<ResourceLocation>> readTags(ResourceManager data, String folder) {
        Map<ResourceLocation, List<ResourceLocation>> tags = new LinkedHashMap<>();
        data.m_214159_(folder, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation tagId = new ResourceLocation(file.m_135827_(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = new Gson().fromJson(reader, JsonElement.class);
                List<ResourceLocation> members = tags.computeIfAbsent(tagId, k -> new ArrayList<>());
                json.getAsJsonObject().getAsJsonArray("values").forEach(v -> members.add(new ResourceLocation(v.getAsString())));
            } catch (IOException e) {
                throw new IllegalStateException("Bad tag file " + file, e);
            }
        });
        return tags;
    }

    /** The client's language: every mod's assets/<namespace>/lang/en_us.json. */
    private void loadLanguage() {
        new DataResources(loader.roots, "assets").m_214159_("lang", id -> id.m_135815_().endsWith("en_us.json"))
                .forEach((file, resource) -> {
                    try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                        Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                        Language.m_128107_().load(entries);
                    } catch (IOException e) {
                        throw new IllegalStateException("Bad language file " + file, e);
                    }
                });
    }

    /** The client registration events the game fires while it starts, on the mod bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerClientThings() {
        loader.postModBus(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.m_167973_().layers));
        loader.postModBus(new EntityRenderersEvent.RegisterRenderers((Map) entityRenderers, (Map) blockEntityRenderers));
        loader.postModBus(new EntityRenderersEvent.AddLayers(new HashMap<>(), minecraft.m_167973_()));
        for (String modId : loader.versions.keySet()) {
            loader.postModBus(new RegisterGuiOverlaysEvent(modId, overlays));
        }
        loader.postModBus(new RegisterParticleProvidersEvent((Map) particleProviders));
        loader.postModBus(new ModelEvent.RegisterAdditional(additionalModels));
        loader.postModBus(new RegisterItemDecorationsEvent(new HashMap<>()));
        loader.postModBus(new RegisterColorHandlersEvent.Item(new net.minecraft.client.color.item.ItemColors()));
    }

    /** The start: loads evdelio in the stand-in host, joins a player, ticks, and prints what it loaded and did. */
    public static void main(String[] args) {
        StandInGame game = start();
        System.out.println("== evdelio stand-in host ==");
        game.loader.versions.forEach((id, version) -> System.out.println("mod " + id + " " + version));
        for (ForgeRegistry<?> registry : RegistryManager.inEventOrder()) {
            List<String> names = registry.getEntries().stream().map(e -> e.getKey().m_135782_())
                    .filter(id -> id.m_135827_().equals("evdelio")).map(ResourceLocation::m_135815_).toList();
            if (!names.isEmpty()) {
                System.out.println(registry.getRegistryKey().m_135782_() + " (" + names.size() + "): " + String.join(", ", names));
            }
        }
        System.out.println("config: " + FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml"));
        System.out.println("recipes: " + game.server.m_129894_().m_44043_(new ResourceLocation("evdelio", "mimic_combination"))
                .map(r -> "loaded").orElse("missing") + " (evdelio:mimic_combination)");
        System.out.println("levels: " + String.join(", ", iterableToList(game.server.m_129785_())));
        System.out.println("client: overlays " + game.overlays.size() + ", entity renderers " + game.entityRenderers.size()
                + ", block entity renderers " + game.blockEntityRenderers.size());
        System.out.println("player " + game.player.m_6302_() + " joined " + game.player.m_9236_().m_46472_().m_135782_());
        game.tick(40);
        System.out.println("ticked 40, game time " + game.server.m_129783_().m_46467_());
        game.stop();
        System.out.println("stopped");
    }

    private static List<String> iterableToList(Iterable<ServerLevel> levels) {
        List<String> names = new ArrayList<>();
        levels.forEach(level -> names.add(level.m_46472_().m_135782_().toString()));
        return names;
    }
}
