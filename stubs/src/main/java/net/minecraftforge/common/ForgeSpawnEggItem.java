// Stand-in for Forge's ForgeSpawnEggItem: only the members evdelio calls.
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
