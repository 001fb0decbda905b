// Stand-in for Goety's RitualChecker: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

public class RitualChecker {
}
