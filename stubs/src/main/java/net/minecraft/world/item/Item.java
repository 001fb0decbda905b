// Stand-in for Minecraft's Item: only the members evdelio calls.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
