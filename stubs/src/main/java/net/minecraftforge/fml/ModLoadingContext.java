// Stand-in for Forge's ModLoadingContext: takes the mod's config registrations.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ConfigTracker.INSTANCE.track(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Host only: the mod being constructed. */
    public void setActiveModId(String modId) {
        activeModId = modId;
    }
}
