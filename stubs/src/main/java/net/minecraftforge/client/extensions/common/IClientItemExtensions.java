// Stand-in for Forge's IClientItemExtensions: only the members evdelio calls.
package net.minecraftforge.client.extensions.common;

public class IClientItemExtensions {
}
