// The stand-in host's connection between the integrated server and its client, as a single-player game's
// packets keep them in step: the client level copies the server level's blocks, block entities (update tags) and
// entities (under the server's ids); the local player mirrors the server player and sends back where it moved.
package net.minecraftforge.fml.loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

class ClientMirror {
    private final StandInGame game;
    private final Minecraft minecraft;
    private final ServerPlayer player;
    // Client copies of server entities, by the server's id.
    private final Map<Integer, Entity> copies = new HashMap<>();
    // The server stack each client stack was copied from, by inventory slot.
    private final Map<Integer, ItemStack> copiedFrom = new HashMap<>();
    private ServerLevel mirrored;
    private Vec3 sentPosition;

    ClientMirror(StandInGame game) {
        this.game = game;
        this.minecraft = game.minecraft;
        this.player = game.player;
    }

    /** The client joins the player's level: a new client level with the server's chunks, as on login or respawn. */
    void join() {
        mirrored = player.m_284548_();
        ClientLevel level = new ClientLevel(mirrored.m_46472_(), mirrored.m_9598_(), mirrored.m_204166_(player.m_20183_()));
        level.recipeManager = game.server.m_129894_();
        minecraft.f_91073_ = level;
        // As the game does on a level change: a new local player in the new client level.
        LocalPlayer local = new LocalPlayer(level, player.m_20148_(), player.m_6302_(), new ClientPacketListener(packet -> { }));
        minecraft.f_91074_ = local;
        local.sendPosition = this::send;
        copiedFrom.clear();
        local.m_20234_(player.m_19879_());
        level.m_7967_(local);
        copies.clear();
        for (LevelChunk chunk : new ArrayList<>(mirrored.loadedChunks())) {
            chunk.states().forEach((pos, state) -> copyBlock(level, pos, state));
        }
        mirrored.changedBlocks.clear();
        mirrored.blockEntityUpdates.clear();
        moveLocalPlayer();
    }

    /** What the server sent since the last client tick, applied before the client ticks. */
    void receive() {
        if (player.m_284548_() != mirrored) {
            join();
        }
        ClientLevel level = minecraft.f_91073_;
        for (BlockPos pos : new ArrayList<>(mirrored.changedBlocks)) {
            copyBlock(level, pos, mirrored.m_8055_(pos));
        }
        mirrored.changedBlocks.clear();
        for (BlockPos pos : new ArrayList<>(mirrored.blockEntityUpdates)) {
            BlockEntity server = mirrored.m_7702_(pos);
            BlockEntity client = level.m_7702_(pos);
            if (server != null && client != null && server.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
                client.onDataPacket(null, packet);
            }
        }
        mirrored.blockEntityUpdates.clear();
        for (ServerLevel other : game.server.m_129785_()) {
            if (other != mirrored) {
                other.changedBlocks.clear();
                other.blockEntityUpdates.clear();
            }
        }
        copyEntities(level);
        copyPlayer();
    }

    // A changed block, and its block entity's update tag as the chunk data carries it.
    private void copyBlock(ClientLevel level, BlockPos pos, BlockState state) {
        if (level.m_8055_(pos) == state) {
            return;
        }
        level.m_7731_(pos, state, 16);
        BlockEntity from = mirrored.m_7702_(pos);
        BlockEntity to = level.m_7702_(pos);
        if (from != null && to != null) {
            to.handleUpdateTag(from.m_5995_());
        }
    }

    private void copyEntities(ClientLevel level) {
        List<Integer> seen = new ArrayList<>();
        for (Entity server : mirrored.m_8583_()) {
            if (server == player || server.m_213877_()) {
                continue;
            }
            seen.add(server.m_19879_());
            Entity copy = copies.get(server.m_19879_());
            if (copy == null) {
                copy = server.m_6095_().m_20615_(level);
                if (copy == null) {
                    continue;
                }
                CompoundTag saved = new CompoundTag();
                server.m_20223_(saved);
                copy.m_20258_(saved);
                copy.m_20234_(server.m_19879_());
                copies.put(server.m_19879_(), copy);
                level.m_7967_(copy);
            }
            copy.m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
            copy.m_146922_(server.m_146908_());
            copy.m_146926_(server.m_146909_());
            copy.m_20256_(server.m_20184_());
            copy.m_6853_(server.m_20096_());
            copy.f_19797_ = server.f_19797_;
            copy.m_20088_().copyFrom(server.m_20088_());
            if (server instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
                copyLiving(living, livingCopy);
            }
        }
        copies.entrySet().removeIf(e -> {
            if (seen.contains(e.getKey())) {
                return false;
            }
            e.getValue().m_142467_(Entity.RemovalReason.DISCARDED);
            return true;
        });
    }

    private static void copyLiving(LivingEntity server, LivingEntity client) {
        client.m_21153_(server.m_21223_());
        client.m_7911_(server.m_6103_());
        client.f_19802_ = server.f_19802_;
        client.setFallFlying(server.m_21255_());
        for (MobEffectInstance effect : new ArrayList<>(client.m_21220_())) {
            if (!server.m_21023_(effect.m_19544_())) {
                client.m_21195_(effect.m_19544_());
            }
        }
        for (MobEffectInstance effect : server.m_21220_()) {
            client.m_21195_(effect.m_19544_());
            client.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
        }
    }

    // The local player: items, effects, health, game mode and abilities from the server; its position too when
    // the server moved it (a teleport) or pushed it (hurtMarked motion).
    private void copyPlayer() {
        LocalPlayer local = minecraft.f_91074_;
        Inventory from = player.m_150109_();
        Inventory to = local.m_150109_();
        for (int slot = 0; slot < from.m_6643_(); slot++) {
            ItemStack server = from.m_8020_(slot);
            ItemStack last = copiedFrom.get(slot);
            ItemStack client = to.m_8020_(slot);
            if (last != server || client.m_41613_() != server.m_41613_() || !ItemStack.m_150942_(client, server)) {
                to.m_6836_(slot, server.m_41777_());
                copiedFrom.put(slot, server);
            }
        }
        to.f_35977_ = from.f_35977_;
        copyCurios(player, local);
        copyLiving(player, local);
        // The speed attribute update the server sends with its modifiers.
        AttributeInstance speed = local.m_21051_(Attributes.f_22279_);
        new ArrayList<>(speed.m_22122_()).forEach(m -> speed.m_22120_(m.m_22209_()));
        player.m_21051_(Attributes.f_22279_).m_22122_().forEach(speed::m_22118_);
        local.f_19797_ = player.f_19797_;
        local.m_150110_().f_35935_ = player.m_150110_().f_35935_;
        local.m_150110_().f_35937_ = player.m_150110_().f_35937_;
        minecraft.f_91072_.m_105279_(player.f_8941_.m_9290_());
        if (sentPosition == null || !sentPosition.equals(player.m_20182_())) {
            moveLocalPlayer();
        }
        if (player.f_19864_) {
            local.m_20256_(player.m_20184_());
            player.f_19864_ = false;
        }
    }

    // The worn curios, as Curios syncs them to their wearer's client.
    private static void copyCurios(ServerPlayer player, LocalPlayer local) {
        Map<String, ICurioStacksHandler> to = CuriosApi.getCuriosInventory(local).orElse(null).getCurios();
        CuriosApi.getCuriosInventory(player).orElse(null).getCurios().forEach((identifier, from) -> {
            for (int i = 0; i < from.getSlots(); i++) {
                ItemStack server = from.getStacks().getStackInSlot(i);
                ItemStack client = to.get(identifier).getStacks().getStackInSlot(i);
                if (client.m_41613_() != server.m_41613_() || !ItemStack.m_150942_(client, server)) {
                    to.get(identifier).getStacks().setStackInSlot(i, server.m_41777_());
                }
            }
        });
    }

    private void moveLocalPlayer() {
        LocalPlayer local = minecraft.f_91074_;
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        // An absolute teleport stops the player, as the client's position packet handling does.
        local.m_20256_(Vec3.f_82478_);
        player.m_20256_(Vec3.f_82478_);
        local.f_19789_ = 0.0F;
        sentPosition = player.m_20182_();
    }

    /** At the end of the local player's tick: its movement packet (position, look, ground, keys) to the server. */
    void send() {
        LocalPlayer local = minecraft.f_91074_;
        if (!player.m_6084_()) {
            return;
        }
        // The server moved the player (a teleport) while the client ticked: its move waits for the client to follow.
        if (sentPosition != null && !sentPosition.equals(player.m_20182_())) {
            return;
        }
        double dy = local.m_20186_() - player.m_20186_();
        player.m_6034_(local.m_20185_(), local.m_20186_(), local.m_20189_());
        player.m_146922_(local.m_146908_());
        player.m_146926_(local.m_146909_());
        player.m_20260_(local.m_6144_());
        player.m_6858_(local.m_20142_());
        player.m_20256_(local.m_20184_());
        // Fall damage is the server's, from the moves the client reports.
        if (local.m_20096_()) {
            if (player.f_19789_ > 0.0F) {
                player.m_142535_(player.f_19789_, 1.0F, player.m_269291_().m_268989_());
            }
            player.f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            player.f_19789_ -= (float) dy;
        }
        player.m_6853_(local.m_20096_());
        if (local.wantsFallFlying) {
            local.wantsFallFlying = false;
            player.m_36319_();
        }
        sentPosition = player.m_20182_();
    }
}
