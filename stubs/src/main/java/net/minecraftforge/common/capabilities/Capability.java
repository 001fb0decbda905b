// Stand-in for Forge's Capability: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
