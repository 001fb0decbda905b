// Stand-in for Forge's ForgeGui: only the members evdelio calls.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
