// Stand-in for Minecraft's FoodProperties: only the members evdelio calls.
package net.minecraft.world.food;

public class FoodProperties {
}
