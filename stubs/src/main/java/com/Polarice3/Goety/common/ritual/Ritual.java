// Stand-in for Goety's Ritual: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

public class Ritual {
}
