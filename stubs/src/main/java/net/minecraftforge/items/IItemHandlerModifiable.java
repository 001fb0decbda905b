// Stand-in for Forge's IItemHandlerModifiable: only the members evdelio calls.
package net.minecraftforge.items;

public class IItemHandlerModifiable {
}
