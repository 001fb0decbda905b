// Stand-in for Goety's Easing: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public class Easing {
}
