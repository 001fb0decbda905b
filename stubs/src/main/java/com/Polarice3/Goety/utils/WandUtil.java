// Stand-in for Goety's WandUtil: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class WandUtil {
}
