// Stand-in for Forge's AddReloadListenerEvent: only the members evdelio calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    // Read by the host, which runs each listener over the loaded data.
    public List<PreparableReloadListener> getListeners() {
        return listeners;
    }
}
