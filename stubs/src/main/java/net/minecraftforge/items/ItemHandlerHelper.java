// Stand-in for Forge's ItemHandlerHelper: only the members evdelio calls.
package net.minecraftforge.items;

public class ItemHandlerHelper {
}
