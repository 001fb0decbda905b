// Stand-in for Goety's Owned: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.neutral;

public class Owned {
}
