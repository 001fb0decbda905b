// Stand-in for Forge's RegisterGuiOverlaysEvent: places the mod's overlays in the HUD's drawing order.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;
    private final List<NamedGuiOverlay> overlays;

    // overlays: the drawing order, first drawn first; the mod's overlays are inserted into it.
    public RegisterGuiOverlaysEvent(String modId, List<NamedGuiOverlay> overlays) {
        this.modId = modId;
        this.overlays = overlays;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        // An unknown other id falls through to the end of the list here, where Forge instead
        // throws on ordering against an unregistered overlay.
        int index = overlays.size();
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).id().equals(other)) {
                index = i + 1;
                break;
            }
        }
        overlays.add(index, named(id, overlay));
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(named(id, overlay));
    }

    private NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(modId, id);
        for (NamedGuiOverlay existing : overlays) {
            if (existing.id().equals(key)) {
                throw new IllegalStateException("Overlay already registered: " + key);
            }
        }
        return new NamedGuiOverlay(key, overlay);
    }
}
