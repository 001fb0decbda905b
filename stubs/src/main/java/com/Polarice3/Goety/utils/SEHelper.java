// Stand-in for Goety's SEHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class SEHelper {
}
