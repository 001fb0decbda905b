// Stand-in for Goety's SpellStat: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

public class SpellStat {
}
