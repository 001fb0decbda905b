// Stand-in for Goety's ModKeybindings: only the members evdelio calls.
package com.Polarice3.Goety.init;

public class ModKeybindings {
}
