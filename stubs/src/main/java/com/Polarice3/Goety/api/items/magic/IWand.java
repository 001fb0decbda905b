// Stand-in for Goety's IWand: only the members evdelio calls.
package com.Polarice3.Goety.api.items.magic;

public interface IWand {
}
