// Stand-in for Goety's FocusPack: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

public class FocusPack {
}
