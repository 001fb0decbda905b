// Stand-in for Minecraft's Axis: only the members evdelio calls.
package com.mojang.math;

public class Axis {
}
