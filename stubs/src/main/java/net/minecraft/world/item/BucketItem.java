// Stand-in for Minecraft's BucketItem: only the members evdelio calls.
package net.minecraft.world.item;

public class BucketItem {
}
