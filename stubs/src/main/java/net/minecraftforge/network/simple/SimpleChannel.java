// Stand-in for Forge's SimpleChannel: only the members evdelio calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
