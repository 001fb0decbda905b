// Stand-in for Forge's IGuiOverlay: only the members evdelio calls.
package net.minecraftforge.client.gui.overlay;

public class IGuiOverlay {
}
