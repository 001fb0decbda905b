// Stand-in for Goety's MiscCapHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class MiscCapHelper {
}
