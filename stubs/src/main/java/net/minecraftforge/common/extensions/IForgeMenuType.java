// Stand-in for Forge's IForgeMenuType: only the members evdelio calls.
package net.minecraftforge.common.extensions;

public class IForgeMenuType {
}
