// Stand-in for Minecraft's GameTest: only the members evdelio calls.
package net.minecraft.gametest.framework;

public @interface GameTest {
}
