// Stand-in for Goety's ModItems: only the members evdelio calls.
package com.Polarice3.Goety.common.items;

public class ModItems {
}
