/*
 * Checks that the common TOML config is written with its defaults on first load, that a hand edit
 * followed by a reload changes both the spec value and the cached copy, and that an out-of-range
 * edit is replaced by the default both in memory and in the file. Both tests use the same file in
 * the config directory, so either one may find the text the other left there.
 */
package com.evdelio.addon.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    @Test
    void configIsWrittenWithDefaultsAndReloadedFromTheFile() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml");
        // The file is deleted first so that loadConfigs has to write it fresh from the defaults,
        // rather than read an edited copy left by an earlier run.
        Files.deleteIfExists(file);

        StandInLoader loader = StandInLoader.begin(Dist.CLIENT);
        assertTrue(loader.subscribers.contains(ModConfig.class));
        loader.loadConfigs();

        CommentedConfig written = TomlFormat.instance().createParser().parse(Files.readString(file));
        assertEquals(8, written.<Number>get("blocks.link_range").intValue());
        assertEquals(96, written.<Number>get("time_stop.time_stop_range").intValue());
        assertEquals(8, ModConfig.cachedLinkRange);

        // This is a plain text replace, so it depends on the writer producing exactly "link_range
        // = 8"; with any other spacing nothing changes and the assertions below fail.
        Files.writeString(file, Files.readString(file).replace("link_range = 8", "link_range = 20"));
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");

        assertEquals(20, ModConfig.LINK_RANGE.get());
        assertEquals(20, ModConfig.cachedLinkRange);
    }

    @Test
    void outOfRangeValueFallsBackToItsDefault() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml");
        StandInLoader.begin(Dist.CLIENT).loadConfigs();
        // The regex matches any number, so the edit works whether the file holds 8 or the 20
        // written by the other test.
        Files.writeString(file, Files.readString(file).replaceAll("link_range = \\d+", "link_range = 500"));
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");

        assertEquals(8, ModConfig.LINK_RANGE.get());
        // The fallback to 8 must also be written back into the file, not only applied to the value
        // in memory.
        assertTrue(Files.readString(file).contains("link_range = 8"));
    }
}
