// Stand-in for Goety's RitualType: only the members evdelio calls.
package com.Polarice3.Goety.api.ritual;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

// The ritual types by the name a ritual recipe's "type" field gives.
public class RitualType {
    private static final Map<String, IRitualType> TYPES = new HashMap<>();

    public static void addRitualType(String name, IRitualType type) {
        TYPES.put(name, type);
    }

    @Nullable
    public static IRitualType getRitualType(String name) {
        return TYPES.get(name);
    }
}
