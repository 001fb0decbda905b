// Stand-in for Goety's ISpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

public class ISpell {
}
