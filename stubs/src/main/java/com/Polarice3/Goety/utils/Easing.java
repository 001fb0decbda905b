// Stand-in for Goety's Easing: only the members evdelio calls.
package com.Polarice3.Goety.utils;

public enum Easing {
    IN_OUT_SINE {
        @Override
        public float calculate(float t) {
            return (float) (-(Math.cos(Math.PI * t) - 1.0D) / 2.0D);
        }
    };

    public abstract float calculate(float t);
}
