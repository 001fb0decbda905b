// Stand-in for Minecraft's RegistryAccess: the registries of a world, here the host's registry maps.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.RegistryManager;

public interface RegistryAccess {
    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> key) {
        return RegistryManager.get(key);
    }
}
