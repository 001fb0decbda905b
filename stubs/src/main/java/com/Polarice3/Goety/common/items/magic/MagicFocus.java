// Stand-in for Goety's MagicFocus: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

public class MagicFocus {
}
