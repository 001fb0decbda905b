// Stand-in for Goety's IFocus: only the members evdelio calls.
package com.Polarice3.Goety.api.items.magic;

public class IFocus {
}
