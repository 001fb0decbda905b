// Stand-in for Goety's Spell: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

public class Spell {
}
