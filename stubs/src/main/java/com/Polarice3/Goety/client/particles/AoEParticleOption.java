// Stand-in for Goety's AoEParticleOption: only the members evdelio calls.
package com.Polarice3.Goety.client.particles;

public class AoEParticleOption {
}
