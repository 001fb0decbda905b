// Stand-in for Goety's CastSpellTrap: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.util;

public class CastSpellTrap {
}
