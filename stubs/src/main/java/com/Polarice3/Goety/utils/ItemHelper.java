// Stand-in for Goety's ItemHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class ItemHelper {
}
