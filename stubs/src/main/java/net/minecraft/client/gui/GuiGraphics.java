// Stand-in for Minecraft's GuiGraphics: only the members evdelio calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}
