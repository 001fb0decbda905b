// Stand-in for Goety's ITouchSpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

public class ITouchSpell {
}
