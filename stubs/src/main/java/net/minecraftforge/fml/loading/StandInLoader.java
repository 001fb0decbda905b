// The stand-in host's mod loader: finds the mod through META-INF/mods.toml, constructs it, registers its
// @Mod.EventBusSubscriber classes, loads its configs and fires the loading events, as Forge's loader does.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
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

public class StandInLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    public final Dist dist;
    public final String modId;
    public final String version;
    public Object mod;
    public final List<Class<?>> subscribers = new ArrayList<>();

    private static StandInLoader current;

    private boolean loaded;
    private final Path root;
    private String modClass;
    private final List<ScannedSubscriber> scanned = new ArrayList<>();

    private record ScannedSubscriber(String className, List<String> dists, String bus) {
    }

    private StandInLoader(Dist dist, Path root, Config modInfo) {
        this.dist = dist;
        this.root = root;
        this.modId = modInfo.get("modId");
        this.version = modInfo.get("version");
    }

    /** Loads the mod as a game of the given side would, up to and including common (and client) setup; once a JVM. */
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

    /** Finds the mod, constructs it and registers its event subscribers; once a JVM, as a game loads its mods once. */
    public static synchronized StandInLoader begin(Dist dist) {
        if (current != null) {
            return current;
        }
        FMLEnvironment.dist = dist;
        Path root = findModRoot();
        Config info;
        try (InputStream in = Files.newInputStream(root.resolve("META-INF/mods.toml"))) {
            Config toml = new TomlParser().parse(in);
            List<Config> mods = toml.get("mods");
            info = mods.get(0);
            ModList.get().add(info.get("modId"));
            Map<String, Object> deps = toml.<Config>get("dependencies").valueMap();
            deps.values().forEach(list -> ((List<?>) list).forEach(d -> ModList.get().add(((Config) d).get("modId"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInLoader loader = new StandInLoader(dist, root, info);
        loader.scan();
        loader.construct();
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

    /** Fires common setup (and client setup on a client) and runs their queued work. */
    public void setup() {
        ParallelDispatchEvent common = new FMLCommonSetupEvent();
        postModBus(common);
        common.runQueuedWork();
        if (dist.isClient()) {
            ParallelDispatchEvent client = new FMLClientSetupEvent();
            postModBus(client);
            client.runQueuedWork();
        }
    }

    public void postModBus(Event event) {
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
    }

    private static Path findModRoot() {
        try {
            URL url = Thread.currentThread().getContextClassLoader().getResource("META-INF/mods.toml");
            if (url == null) {
                throw new IllegalStateException("No META-INF/mods.toml on the class path");
            }
            if ("jar".equals(url.getProtocol())) {
                String jar = url.getPath().substring("file:".length(), url.getPath().indexOf('!'));
                FileSystem fs = FileSystems.newFileSystem(Paths.get(jar));
                return fs.getPath("/");
            }
            return Paths.get(url.toURI()).getParent().getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void scan() {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                scanClass(Files.readAllBytes(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
                if (MOD_DESC.equals(descriptor)) {
                    modClass = name;
                    return null;
                }
                if (!SUBSCRIBER_DESC.equals(descriptor)) {
                    return null;
                }
                List<String> dists = new ArrayList<>();
                String[] bus = {"FORGE"};
                scanned.add(new ScannedSubscriber(name, dists, null));
                int index = scanned.size() - 1;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String key, String desc, String value) {
                        if ("bus".equals(key)) {
                            bus[0] = value;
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
                        scanned.set(index, new ScannedSubscriber(name, dists, bus[0]));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private void construct() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            ModLoadingContext.get().setActiveModId(modId);
            if (modClass != null) {
                mod = Class.forName(modClass, true, classLoader).getConstructor().newInstance();
            }
            for (ScannedSubscriber sub : scanned) {
                if (!sub.dists().isEmpty() && !sub.dists().contains(dist.name())) {
                    continue;
                }
                Class<?> type = Class.forName(sub.className(), true, classLoader);
                net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.valueOf(sub.bus()).bus().register(type);
                subscribers.add(type);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }
}
