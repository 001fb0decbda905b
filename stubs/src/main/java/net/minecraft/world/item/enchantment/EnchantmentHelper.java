// Stand-in for Minecraft's EnchantmentHelper: only the members evdelio calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
