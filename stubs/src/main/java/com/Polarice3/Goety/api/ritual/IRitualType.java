// Stand-in for Goety's IRitualType: only the members evdelio calls.
package com.Polarice3.Goety.api.ritual;

public interface IRitualType {
}
