// Stand-in for Forge's SimpleChannel: only the members evdelio calls.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

// Client and integrated server share one process: a message is encoded into a buffer, decoded from it
// and handled at once. Messages to the server carry the local player as sender.
public class SimpleChannel {
    /** Every message delivered on any channel, in order (as decoded on the receiving side). */
    public static final List<Object> DELIVERED = new ArrayList<>();
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255 || byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Bad or duplicate message index " + index + " on " + name);
        }
        Message<MSG> message = new Message<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    public <MSG> void sendToServer(MSG message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The sender is the first player in the server's list, or null when there is no server or
        // no players. Forge's gives the player whose connection sent the packet.
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        deliver(message, players.isEmpty() ? null : players.get(0));
    }

    // The one client receives the message when the target includes any player.
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // Any target with at least one player gives exactly one delivery with a null sender, while
        // Forge sends one packet to each targeted client.
        if (!target.getPlayers().isEmpty()) {
            deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, ServerPlayer sender) {
        Message<MSG> sent = (Message<MSG>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.index());
        sent.encoder().accept(message, buf);
        Message<?> received = byIndex.get((int) buf.readUnsignedByte());
        received.handle(buf, sender);
    }

    /** The messages delivered since last asked, one line each with their fields; repeats counted. */
    public static List<String> takeDelivered() {
        List<String> lines = new ArrayList<>();
        String last = null;
        int repeats = 0;
        for (Object msg : DELIVERED) {
            StringBuilder line = new StringBuilder(msg.getClass().getSimpleName()).append('(');
            for (Field field : msg.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        line.append(line.charAt(line.length() - 1) == '(' ? "" : ", ").append(field.getName()).append('=').append(field.get(msg));
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        line.append(field.getName()).append("=?");
                    }
                }
            }
            String text = line.append(')').toString();
            if (text.equals(last)) {
                repeats++;
                continue;
            }
            if (repeats > 0) {
                lines.set(lines.size() - 1, last + " x" + (repeats + 1));
            }
            lines.add(text);
            last = text;
            repeats = 0;
        }
        if (repeats > 0) {
            lines.set(lines.size() - 1, last + " x" + (repeats + 1));
        }
        DELIVERED.clear();
        return lines;
    }

    private record Message<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
        void handle(FriendlyByteBuf buf, ServerPlayer sender) {
            MSG msg = decoder.apply(buf);
            DELIVERED.add(msg);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            consumer.accept(msg, () -> context);
        }
    }
}
