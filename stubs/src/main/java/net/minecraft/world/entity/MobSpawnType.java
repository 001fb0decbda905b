// Stand-in for Minecraft's MobSpawnType: only the members evdelio calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED, SPAWN_EGG
}
