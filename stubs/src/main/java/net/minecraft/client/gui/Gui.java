// Stand-in for Minecraft's Gui: only the members evdelio calls.
package net.minecraft.client.gui;

public class Gui {
}
