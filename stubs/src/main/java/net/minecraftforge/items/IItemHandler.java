// Stand-in for Forge's IItemHandler: only the members evdelio calls.
package net.minecraftforge.items;

public class IItemHandler {
}
