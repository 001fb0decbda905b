/*
 * Updates the client on one entity's stress shield: current and maximum shield as floats, plus two
 * tick values for expiry and last damage. Fields travel in the order entity id, shield, maxShield,
 * expireTick, lastHurtTick. Decode's argument list must follow that same order, since the two
 * floats, and likewise the two longs, cannot be told apart on the buffer. Handle queues the
 * client-side update on the main thread.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CStressShieldUpdatePacket {
    private final int entityId;
    private final float shield;
    private final float maxShield;
    private final long expireTick;
    private final long lastHurtTick;

    public S2CStressShieldUpdatePacket(int entityId, float shield, float maxShield, long expireTick, long lastHurtTick) {
        this.entityId = entityId;
        this.shield = shield;
        this.maxShield = maxShield;
        this.expireTick = expireTick;
        this.lastHurtTick = lastHurtTick;
    }

    public static void encode(S2CStressShieldUpdatePacket msg, FriendlyByteBuf buf) {
        // The entity id is written with m_130130_ and read back with m_130242_ as the first field.
        buf.m_130130_(msg.entityId);
        buf.writeFloat(msg.shield);
        buf.writeFloat(msg.maxShield);
        buf.writeLong(msg.expireTick);
        buf.writeLong(msg.lastHurtTick);
    }

    /**
     * Swapping two same-typed arguments here would quietly exchange values, such as shield and
     * maxShield, rather than failing.
     */
    public static S2CStressShieldUpdatePacket decode(FriendlyByteBuf buf) {
        return new S2CStressShieldUpdatePacket(
                buf.m_130242_(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readLong(),
                buf.readLong()
        );
    }

    public static void handle(S2CStressShieldUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleStressShieldUpdate(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public int getEntityId() { return entityId; }
    public float getShield() { return shield; }
    public float getMaxShield() { return maxShield; }
    public long getExpireTick() { return expireTick; }
    public long getLastHurtTick() { return lastHurtTick; }
}
