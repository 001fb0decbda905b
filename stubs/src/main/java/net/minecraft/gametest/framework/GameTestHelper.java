// Stand-in for Minecraft's GameTestHelper: only the members evdelio calls.
package net.minecraft.gametest.framework;

public class GameTestHelper {
}
