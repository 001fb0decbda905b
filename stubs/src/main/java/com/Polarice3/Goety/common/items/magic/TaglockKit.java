// Stand-in for Goety's TaglockKit: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

public class TaglockKit {
}
