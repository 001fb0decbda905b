// Stand-in for Minecraft's MenuType: only the members evdelio calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
