// Stand-in for Goety's IServant: only the members evdelio calls.
package com.Polarice3.Goety.api.entities.ally;

public class IServant {
}
