/*
 * Carries one boolean asking the server to start or stop time stop for the sender. Starting is
 * allowed only when a NeuroStasisFocusPouch is found in the main inventory list f_35974_, in the
 * off hand, or, with the curios mod loaded, in any curio slot. The request then goes to
 * TimeStopUtils.use with the fixed arguments true, 180 and false.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.item.NeuroStasisFocusPouch;
import com.evdelio.addon.common.time.TimeStopUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import top.theillusivec4.curios.api.CuriosApi;

public class C2STimeStopPacket {
    private final boolean activate;

    public C2STimeStopPacket(boolean activate) {
        this.activate = activate;
    }

    public static C2STimeStopPacket decode(FriendlyByteBuf buf) {
        return new C2STimeStopPacket(buf.readBoolean());
    }

    public static void encode(C2STimeStopPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.activate);
    }

    public static void handle(C2STimeStopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only a player carrying the Neuro-Stasis pouch (inventory, off hand or a curio slot) stops time
            boolean hasPouch = player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() instanceof NeuroStasisFocusPouch)
                    || player.m_21206_().m_41720_() instanceof NeuroStasisFocusPouch
                    || ModList.get().isLoaded("curios") && CuriosApi.getCuriosInventory(player)
                            .map(inv -> inv.findFirstCurio(s -> s.m_41720_() instanceof NeuroStasisFocusPouch).isPresent())
                            .orElse(false);
            // Only activation needs a pouch. A request with activate false goes through even
            // without one.
            if (msg.activate && !hasPouch) return;

            TimeStopUtils.use(
                    msg.activate,
                    player,
                    true,
                    180,
                    false
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
