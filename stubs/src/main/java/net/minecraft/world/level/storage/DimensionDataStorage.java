// Stand-in for Minecraft's DimensionDataStorage: only the members evdelio calls.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Saved data by name, kept in <folder>/<name>.dat; with no folder it lives in memory only.
public class DimensionDataStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger(DimensionDataStorage.class);
    private final Map<String, SavedData> cache = new HashMap<>();
    @Nullable
    private final File dataFolder;

    public DimensionDataStorage(@Nullable File dataFolder) {
        this.dataFolder = dataFolder;
    }

    // computeIfAbsent
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) {
            data = create.get();
            cache.put(name, data);
        }
        return data;
    }

    // get: null when the data was never made
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        // A name not in the cache goes to disk at each call, whereas Minecraft caches a miss as
        // null and reads no file again.
        if (data == null) {
            CompoundTag tag = read(name);
            if (tag != null) {
                // A throwing loader propagates here, whereas Minecraft logs the error and returns
                // null.
                data = load.apply(tag.m_128469_("data"));
                cache.put(name, data);
            }
        }
        return (T) data;
    }

    @Nullable
    private CompoundTag read(String name) {
        if (dataFolder == null) {
            return null;
        }
        File file = new File(dataFolder, name + ".dat");
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return NbtIo.m_128928_(in);
        } catch (IOException e) {
            LOGGER.error("Error loading saved data: {}", name, e);
            return null;
        }
    }

    // save: writes each dirty entry to its file
    public void m_78151_() {
        if (dataFolder == null) {
            return;
        }
        dataFolder.mkdirs();
        cache.forEach((name, data) -> data.m_77757_(new File(dataFolder, name + ".dat")));
    }
}
