// Stand-in for Goety's ModSounds: only the members evdelio calls.
package com.Polarice3.Goety.init;

public class ModSounds {
}
