// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's new motion for the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        // Kept unclamped here; Minecraft clamps each axis to ±3.9.
        this.motion = motion;
    }

    @Override
    public String toString() {
        return "SetEntityMotion[" + id + ", " + motion + "]";
    }
}
