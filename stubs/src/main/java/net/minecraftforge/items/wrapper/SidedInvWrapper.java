// Stand-in for Forge's SidedInvWrapper: only the members evdelio calls.
package net.minecraftforge.items.wrapper;

public class SidedInvWrapper {
}
