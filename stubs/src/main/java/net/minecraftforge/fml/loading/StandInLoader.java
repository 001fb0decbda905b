// The stand-in host's mod loader: finds every mod through its META-INF/mods.toml (evdelio's classes, and the
// stand-in mods in the stubs jar), constructs them in dependency order, registers their @Mod.EventBusSubscriber
// classes, loads their configs and fires the loading events, as Forge's loader does.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static final Logger LOGGER = LoggerFactory.getLogger(StandInLoader.class);

    private static StandInLoader current;

    public final Dist dist;
    /** Every mod's version, by mod id, as its mods.toml gives them. */
    public final Map<String, String> versions = new LinkedHashMap<>();
    /** The constructed mod instances, by mod id, in construction order. */
    public final Map<String, Object> mods = new LinkedHashMap<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    /** The folders or jars the mods were found in; the host reads their data/ and assets/ too. */
    public final List<Path> roots = new ArrayList<>();
    /** Every class-level annotation's classes, by annotation descriptor, as Forge's scan data gives them. */
    public final Map<String, List<String>> annotatedClasses = new HashMap<>();

    private final Map<String, String> modClasses = new HashMap<>();
    private final Map<String, List<String>> loadAfter = new HashMap<>();
    private final List<ScannedSubscriber> scanned = new ArrayList<>();
    private boolean loaded;

    private record ScannedSubscriber(String className, String modId, List<String> dists, String bus) {
    }

    private StandInLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads the mods as a game of the given side would, up to and including common (and client) setup; once a JVM. */
    public static synchronized StandInLoader load(Dist dist) {
        StandInLoader loader = begin(dist);
        if (!loader.loaded) {
            loader.loaded = true;
            loader.loadConfigs();
            loader.registerAll();
            loader.setup();
        }
        return loader;
    }

    /** Finds the mods, constructs them and registers their event subscribers; once a JVM, as a game loads its mods once. */
    public static synchronized StandInLoader begin(Dist dist) {
        if (current != null) {
            return current;
        }
        FMLEnvironment.dist = dist;
        StandInLoader loader = new StandInLoader(dist);
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                loader.readModRoot(url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loader.construct();
        LOGGER.info("Constructed mods {}", loader.mods.keySet());
        current = loader;
        return loader;
    }

    /** Reads the registered config files (writing defaults) and fires ModConfigEvent.Loading. */
    public void loadConfigs() {
        ConfigTracker.INSTANCE.loadConfigs();
    }

    /** Fires RegisterEvent on the mod bus for every registry, in Forge's order. */
    public void registerAll() {
        for (ForgeRegistry<?> registry : RegistryManager.inEventOrder()) {
            postModBus(new RegisterEvent(registry));
        }
    }

    /** Fires attribute creation, capability registration, common setup (and client setup on a client) with their queued work. */
    public void setup() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postModBus(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        postModBus(new RegisterCapabilitiesEvent());
        ParallelDispatchEvent common = new FMLCommonSetupEvent();
        postModBus(common);
        common.runQueuedWork();
        LOGGER.info("Common setup done, its queued work run");
        if (dist.isClient()) {
            ParallelDispatchEvent client = new FMLClientSetupEvent();
            postModBus(client);
            client.runQueuedWork();
        }
    }

    public void postModBus(Event event) {
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
    }

    private void readModRoot(URL url) throws IOException {
        Path root;
        try {
            if ("jar".equals(url.getProtocol())) {
                String jar = url.getPath().substring("file:".length(), url.getPath().indexOf('!'));
                root = FileSystems.newFileSystem(Paths.get(jar)).getPath("/");
            } else {
                root = Paths.get(url.toURI()).getParent().getParent();
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        roots.add(root);
        Config toml;
        try (InputStream in = url.openStream()) {
            toml = new TomlParser().parse(in);
        }
        for (Config mod : toml.<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            versions.put(modId, mod.get("version"));
            ModList.get().add(modId);
            List<String> after = new ArrayList<>();
            Config deps = toml.get("dependencies");
            // Only AFTER orderings are read here. BEFORE orderings, the mandatory flag and version
            // ranges are ignored, and a dependency on an id with no mods.toml is skipped silently
            // in addInOrder. Forge's loader honours ordering in both directions and stops loading
            // when a mandatory dependency is missing or out of range.
            List<Config> modDeps = deps == null ? null : deps.get(List.of(modId));
            if (modDeps != null) {
                for (Config dep : modDeps) {
                    if ("AFTER".equals(dep.get("ordering"))) {
                        after.add(dep.get("modId"));
                    }
                }
            }
            loadAfter.put(modId, after);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                scanClass(Files.readAllBytes(file));
            }
        }
    }

    private void scanClass(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                annotatedClasses.computeIfAbsent(descriptor, d -> new ArrayList<>()).add(name);
                if (MOD_DESC.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            modClasses.put((String) value, name);
                        }
                    };
                }
                if (!SUBSCRIBER_DESC.equals(descriptor)) {
                    return null;
                }
                List<String> dists = new ArrayList<>();
                String[] modIdAndBus = {"", "FORGE"};
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if ("modid".equals(key)) {
                            modIdAndBus[0] = (String) value;
                        }
                    }

                    @Override
                    public void visitEnum(String key, String desc, String value) {
                        if ("bus".equals(key)) {
                            modIdAndBus[1] = value;
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String desc, String value) {
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        scanned.add(new ScannedSubscriber(name, modIdAndBus[0], dists, modIdAndBus[1]));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** Mod ids in an order where each mod comes after the mods it loads AFTER. */
    private List<String> loadOrder() {
        List<String> order = new ArrayList<>();
        Set<String> visited = new HashSet<>();
        for (String modId : versions.keySet()) {
            addInOrder(modId, order, visited);
        }
        return order;
    }

    private void addInOrder(String modId, List<String> order, Set<String> visited) {
        if (!versions.containsKey(modId) || !visited.add(modId)) {
            return;
        }
        for (String before : loadAfter.getOrDefault(modId, List.of())) {
            addInOrder(before, order, visited);
        }
        order.add(modId);
    }

    private void construct() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            for (String modId : loadOrder()) {
                ModLoadingContext.get().setActiveModId(modId);
                String modClass = modClasses.get(modId);
                if (modClass != null) {
                    mods.put(modId, Class.forName(modClass, true, classLoader).getConstructor().newInstance());
                }
                for (ScannedSubscriber sub : scanned) {
                    String owner = sub.modId().isEmpty() ? ownerOf(sub.className()) : sub.modId();
                    if (!modId.equals(owner) || (!sub.dists().isEmpty() && !sub.dists().contains(dist.name()))) {
                        continue;
                    }
                    Class<?> type = Class.forName(sub.className(), true, classLoader);
                    Mod.EventBusSubscriber.Bus.valueOf(sub.bus()).bus().register(type);
                    subscribers.add(type);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct the mods", e);
        }
    }

    /** A subscriber without a modid belongs to the mod whose @Mod class shares the longest package prefix. */
    private String ownerOf(String className) {
        String best = "";
        int bestLength = -1;
        for (Map.Entry<String, String> mod : modClasses.entrySet()) {
            String pkg = mod.getValue().substring(0, mod.getValue().lastIndexOf('.') + 1);
            if (className.startsWith(pkg) && pkg.length() > bestLength) {
                best = mod.getKey();
                bestLength = pkg.length();
            }
        }
        return best;
    }
}
