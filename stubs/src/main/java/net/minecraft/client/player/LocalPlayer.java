// Stand-in for Minecraft's LocalPlayer: the client's own player, moved by the keys held, and its connection.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.EquipmentSlot;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;
    private boolean wasJumping;
    // Set when a jump in the air asks the server to start gliding, as the client's START_FALL_FLYING command does.
    public boolean wantsFallFlying;
    // What the connection does with the movement packet; the host sets it.
    public Runnable sendPosition = () -> { };

    public LocalPlayer(ClientLevel level, UUID uuid, String name, ClientPacketListener connection) {
        super(level, uuid, name);
        this.f_108617_ = connection;
    }

    // tick, then sendPosition: the movement packet goes to the server at the end of the player's own tick.
    @Override
    public void m_8119_() {
        super.m_8119_();
        sendPosition.run();
    }

    @Override
    protected boolean movesItself() {
        return true;
    }

    // aiStep: the movement keys become the player's input, as the keyboard input does, then it moves.
    @Override
    public void m_8107_() {
        Options keys = Minecraft.m_91087_().f_91066_;
        float forward = (keys.f_92085_.m_90857_() ? 1.0F : 0.0F) - (keys.f_92087_.m_90857_() ? 1.0F : 0.0F);
        float strafe = (keys.f_92086_.m_90857_() ? 1.0F : 0.0F) - (keys.f_92088_.m_90857_() ? 1.0F : 0.0F);
        boolean sneaking = keys.f_92090_.m_90857_();
        m_20260_(sneaking);
        if (sneaking) {
            forward *= 0.3F;
            strafe *= 0.3F;
        }
        // Sprinting starts with the sprint key while going forward, and lasts until forward stops, sneak or a wall.
        if (keys.f_92091_.m_90857_() && forward > 0.0F && !sneaking) {
            m_6858_(true);
        } else if (forward <= 0.0F || sneaking || f_19862_) {
            m_6858_(false);
        }
        boolean jumping = keys.f_92089_.m_90857_();
        if (jumping && !wasJumping && !m_20096_() && !m_21255_() && !m_150110_().f_35935_) {
            var chest = m_6844_(EquipmentSlot.CHEST);
            wantsFallFlying = chest.m_41720_().canElytraFly(chest, this);
        }
        wasJumping = jumping;
        this.f_20902_ = forward;
        this.f_20900_ = strafe;
        this.f_20899_ = jumping;
        super.m_8107_();
    }
}
