// Stand-in for Minecraft's Overlay: only the members evdelio reaches.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
