// Stand-in for Minecraft's RegistryAccess: only the members evdelio calls.
package net.minecraft.core;

public class RegistryAccess {
}
