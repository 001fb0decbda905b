// Stand-in for Minecraft's DamageTypeTags: only the members evdelio calls.
package net.minecraft.tags;

public class DamageTypeTags {
}
