// Stand-in for Goety's SpellType: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

public class SpellType {
}
