// Stand-in for Minecraft's Overlay: only the members evdelio calls.
package net.minecraft.client.gui.screens;

public class Overlay {
}
