// Stand-in for Goety's BlockFinder: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class BlockFinder {
    public static class SummonRadius {
    }
}
