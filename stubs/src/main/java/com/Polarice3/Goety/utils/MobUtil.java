// Stand-in for Goety's MobUtil: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class MobUtil {
}
