// Stand-in for Minecraft's CameraType: first person, or the camera behind or in front of the player.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }

    // The next one, as the perspective key steps through them.
    public CameraType m_90614_() {
        return values()[(ordinal() + 1) % values().length];
    }
}
