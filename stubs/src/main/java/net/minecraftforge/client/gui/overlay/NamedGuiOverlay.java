// Stand-in for Forge's NamedGuiOverlay: an overlay with the id it was registered under.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
