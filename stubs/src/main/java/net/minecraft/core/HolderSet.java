// Stand-in for Minecraft's HolderSet: only the members evdelio calls.
package net.minecraft.core;

public class HolderSet {
    public static class Named<T> {
    }
}
