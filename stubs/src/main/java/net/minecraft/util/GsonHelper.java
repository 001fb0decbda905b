// Stand-in for Minecraft's GsonHelper: only the members evdelio calls.
package net.minecraft.util;

public class GsonHelper {
}
