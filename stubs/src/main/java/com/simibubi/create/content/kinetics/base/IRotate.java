// Stand-in for Create's IRotate: only the members evdelio calls.
package com.simibubi.create.content.kinetics.base;

public class IRotate {
    public static class StressImpact {
    }
}
