// Stand-in for Create's GlobalLogisticsManager: owners and locks of logistics networks.
package com.simibubi.create.content.logistics.packagerLink;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GlobalLogisticsManager {
    // Network id -> the player who owns it; only an owned network can be locked.
    public final Map<UUID, UUID> owners = new HashMap<>();
    public final Set<UUID> lockedNetworks = new HashSet<>();

    public boolean isLockable(UUID networkId) {
        return owners.containsKey(networkId);
    }

    public boolean isLocked(UUID networkId) {
        return lockedNetworks.contains(networkId);
    }
}
