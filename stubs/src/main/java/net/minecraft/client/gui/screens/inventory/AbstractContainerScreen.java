// Stand-in for Minecraft's AbstractContainerScreen: only the members evdelio calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
