// Stand-in for Goety's RitualType: only the members evdelio calls.
package com.Polarice3.Goety.api.ritual;

public class RitualType {
}
