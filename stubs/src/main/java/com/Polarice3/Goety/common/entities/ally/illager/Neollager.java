// Stand-in for Goety's Neollager: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.ally.illager;

public class Neollager {
}
