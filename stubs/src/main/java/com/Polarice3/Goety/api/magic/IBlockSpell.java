// Stand-in for Goety's IBlockSpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

public class IBlockSpell {
}
