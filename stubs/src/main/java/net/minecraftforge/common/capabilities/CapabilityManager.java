// Stand-in for Forge's CapabilityManager: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) get(token.getType());
    }

    static synchronized Capability<?> get(String typeName) {
        return CAPABILITIES.computeIfAbsent(typeName, Capability::new);
    }

    // Called from RegisterCapabilitiesEvent.register: the type gets its Capability now.
    static synchronized void register(Class<?> type) {
        get(type.getName());
    }
}
