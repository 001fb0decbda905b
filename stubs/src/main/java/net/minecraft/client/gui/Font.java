// Stand-in for Minecraft's Font: only the members evdelio calls.
package net.minecraft.client.gui;

public class Font {
}
