// The stand-in host's data pack: the data/ folders of every mod root, as the game's resource manager reads them.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Lists loose files from each root's data or assets folder, instead of reading from the game's
 * resource packs.
 */
public class DataResources implements ResourceManager {
    private final List<Path> roots;
    private final String type;

    /** type is "data" (server data) or "assets" (client resources). */
    public DataResources(List<Path> roots, String type) {
        this.roots = roots;
        this.type = type;
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        for (Path root : roots) {
            Path base = root.resolve(type);
            if (!Files.isDirectory(base)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(base)) {
                for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            String path = folder + "/" + dir.relativize(file).toString().replace('\\', '/');
                            // An invalid path throws here, where the game's pack reader logs it
                            // and skips the file.
                            ResourceLocation id = new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path);
                            if (filter.test(id)) {
                                found.put(id, new Resource(() -> Files.newInputStream(file)));
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
