// Stand-in for Goety's ModRitualFactory: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

public class ModRitualFactory {
}
