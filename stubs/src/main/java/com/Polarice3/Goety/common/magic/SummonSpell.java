// Stand-in for Goety's SummonSpell: only the members evdelio calls.
package com.Polarice3.Goety.common.magic;

public class SummonSpell {
}
