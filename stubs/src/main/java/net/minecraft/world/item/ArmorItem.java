// Stand-in for Minecraft's ArmorItem: only the members evdelio calls.
package net.minecraft.world.item;

public class ArmorItem {
}
