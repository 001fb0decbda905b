// Stand-in for Minecraft's ServerPlayer: only the members evdelio calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final List<Component> messages = new ArrayList<>();
    private final List<Boolean> overActionBar = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
    }

    // openMenu: the menu opens here and, with its screen, on the client
    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        NetworkHooks.openScreen(this, provider, buf -> { });
        return f_36096_ == null ? OptionalInt.empty() : OptionalInt.of(f_36096_.f_38840_);
    }

    // sendSystemMessage: recorded, as the client would show it in chat or over the hotbar
    public void m_240418_(Component message, boolean overlay) {
        messages.add(message);
        overActionBar.add(overlay);
    }

    // Whether the received message at that index was shown over the hotbar.
    public boolean onActionBar(int index) {
        return overActionBar.get(index);
    }

    // The server player does not move itself: its client sends where it went.
    @Override
    protected boolean movesItself() {
        return false;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    public List<Component> receivedMessages() {
        return Collections.unmodifiableList(messages);
    }

    // serverLevel
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    // setGameMode: abilities follow the mode
    public boolean m_143403_(GameType type) {
        if (!f_8941_.m_143473_(type)) {
            return false;
        }
        m_150110_().f_35937_ = type == GameType.CREATIVE;
        m_150110_().f_35935_ = type == GameType.SPECTATOR || (type == GameType.CREATIVE && m_150110_().f_35935_);
        m_6885_();
        return true;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    // teleportTo: into another level, the player leaves the old level for the new one
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_284548_()) {
            moveToLevel(level);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    // Forge: changeDimension; the teleporter places the player in the new level
    @Nullable
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        ServerLevel current = m_284548_();
        float yaw = m_146908_();
        return teleporter.placeEntity(this, current, destination, yaw, reposition -> {
            moveToLevel(destination);
            return this;
        });
    }

    private void moveToLevel(ServerLevel level) {
        m_284548_().m_143261_(this, Entity.RemovalReason.CHANGED_DIMENSION);
        m_284535_(level);
        level.m_8834_(this);
    }

    // setPlayerInput
    public void m_8980_(float strafe, float forward, boolean jumping, boolean sneaking) {
        if (strafe >= -1.0F && strafe <= 1.0F) {
            this.f_20900_ = strafe;
        }
        if (forward >= -1.0F && forward <= 1.0F) {
            this.f_20902_ = forward;
        }
        this.f_20899_ = jumping;
        m_20260_(sneaking);
    }
}
