// Stand-in for Minecraft's InputConstants: only the members evdelio calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    // A GLFW key code (or mouse button) a key mapping is bound to.
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }
}
