// Stand-in for Goety's Goety: only the members evdelio calls.
package com.Polarice3.Goety;

public class Goety {
}
