// Stand-in for Minecraft's IronGolem: only the members evdelio calls.
package net.minecraft.world.entity.animal;

public class IronGolem {
}
