// Stand-in for Goety's AbstractBeam: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.projectiles;

public class AbstractBeam {
}
