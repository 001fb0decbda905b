// Stand-in for Forge's IClientFluidTypeExtensions: only the members evdelio calls.
package net.minecraftforge.client.extensions.common;

public class IClientFluidTypeExtensions {
}
