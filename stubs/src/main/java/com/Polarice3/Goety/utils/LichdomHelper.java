// Stand-in for Goety's LichdomHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class LichdomHelper {
}
