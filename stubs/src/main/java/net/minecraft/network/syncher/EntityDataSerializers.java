// Stand-in for Minecraft's EntityDataSerializers: only the members evdelio calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
