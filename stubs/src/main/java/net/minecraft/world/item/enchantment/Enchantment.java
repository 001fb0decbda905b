// Stand-in for Minecraft's Enchantment: only the members evdelio calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
