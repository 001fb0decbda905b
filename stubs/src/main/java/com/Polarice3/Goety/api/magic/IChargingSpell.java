// Stand-in for Goety's IChargingSpell: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

public class IChargingSpell {
}
