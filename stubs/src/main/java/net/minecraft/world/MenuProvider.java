// Stand-in for Minecraft's MenuProvider: only the members evdelio calls.
package net.minecraft.world;

public interface MenuProvider {
}
