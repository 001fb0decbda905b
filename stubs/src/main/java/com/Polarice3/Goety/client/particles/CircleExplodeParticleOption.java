// Stand-in for Goety's CircleExplodeParticleOption: only the members evdelio calls.
package com.Polarice3.Goety.client.particles;

public class CircleExplodeParticleOption {
}
