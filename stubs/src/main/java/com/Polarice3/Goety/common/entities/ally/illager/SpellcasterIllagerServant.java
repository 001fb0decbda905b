// Stand-in for Goety's SpellcasterIllagerServant: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.ally.illager;

public class SpellcasterIllagerServant {
}
