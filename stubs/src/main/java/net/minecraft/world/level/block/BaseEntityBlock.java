// Stand-in for Minecraft's BaseEntityBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class BaseEntityBlock {
}
