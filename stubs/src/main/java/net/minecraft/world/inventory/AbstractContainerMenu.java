// Stand-in for Minecraft's AbstractContainerMenu: only the members evdelio calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
