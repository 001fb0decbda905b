// Stand-in for Goety's ModFallingBlock: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.util;

public class ModFallingBlock {
    public static class FallingBlockMode {
    }
}
