// Stand-in for Forge's ItemStackHandler: only the members evdelio calls.
package net.minecraftforge.items;

public class ItemStackHandler {
}
