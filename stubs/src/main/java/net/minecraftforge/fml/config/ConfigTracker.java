// Stand-in for Forge's ConfigTracker: opens each registered config file under config/, corrects it against its spec, fires the config events.
package net.minecraftforge.fml.config;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    public void track(ModConfig config) {
        configs.add(config);
    }

    /** Reads every registered file (writing defaults where missing) and fires ModConfigEvent.Loading. */
    public void loadConfigs() {
        for (ModConfig config : configs) {
            open(config);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Reads the named file again, as Forge does when it changes on disk, and fires ModConfigEvent.Reloading. */
    public void reload(String fileName) {
        for (ModConfig config : configs) {
            if (config.getFileName().equals(fileName)) {
                open(config);
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    private static void open(ModConfig config) {
        CommentedFileConfig file = CommentedFileConfig.builder(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()))
                .sync()
                .writingMode(WritingMode.REPLACE)
                .build();
        file.load();
        config.getSpec().setConfig(file);
        file.close();
    }
}
