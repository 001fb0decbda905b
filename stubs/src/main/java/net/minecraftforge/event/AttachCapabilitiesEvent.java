// Stand-in for Forge's AttachCapabilitiesEvent: only the members evdelio calls.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

public class AttachCapabilitiesEvent<T> extends GenericEvent<T> {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(Class<T> type, T object) {
        super(type);
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider cap) {
        if (caps.containsKey(key)) {
            throw new IllegalStateException("Duplicate capability key: " + key + " " + cap);
        }
        caps.put(key, cap);
    }

    // Read by the host, which attaches the providers to the object.
    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        // The live map is returned here, while Forge hands out an unmodifiable view.
        return caps;
    }
}
