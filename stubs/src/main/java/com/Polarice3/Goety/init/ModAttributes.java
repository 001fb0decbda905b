// Stand-in for Goety's ModAttributes: only the members evdelio calls.
package com.Polarice3.Goety.init;

public class ModAttributes {
}
