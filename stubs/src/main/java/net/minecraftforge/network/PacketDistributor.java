// Stand-in for Forge's PacketDistributor: only the members evdelio calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

// Chooses which players a server-to-client message goes to.
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(arg -> List.of(arg.get()));
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(arg -> {
        TargetPoint p = arg.get();
        return players().stream().filter(sp -> p.includes(sp)).toList();
    });
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(arg -> players());

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) {
        this.resolver = resolver;
    }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : server.m_6846_().m_11314_();
    }

    public PacketTarget with(Supplier<T> arg) {
        return new PacketTarget(() -> resolver.apply(arg));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> resolver.apply(() -> null));
    }

    /**
     * Unlike Forge, whose target sends a packet straight to the chosen players' connections, this
     * stub's target only lists the players, working the list out again on each getPlayers call.
     */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }

    // A point in a dimension and the range around it that receives the message.
    public static final class TargetPoint {
        private final double x;
        private final double y;
        private final double z;
        private final double range;
        private final ResourceKey<Level> dim;

        /**
         * Forge also lets a target point name a player to leave out; this stub has no such field,
         * so includes takes in every player in range, the sender too.
         */
        public TargetPoint(double x, double y, double z, double range, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
            this.dim = dim;
        }

        boolean includes(ServerPlayer player) {
            if (!player.m_9236_().m_46472_().equals(dim)) {
                return false;
            }
            double dx = player.m_20185_() - x;
            double dy = player.m_20186_() - y;
            double dz = player.m_20189_() - z;
            return dx * dx + dy * dy + dz * dz < range * range;
        }
    }
}
