// Stand-in for Create's KineticBlockEntity: a rotating member of a kinetic network.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    // Networks of each level, by id.
    private static final Map<Level, Map<Long, KineticNetwork>> NETWORKS = new WeakHashMap<>();

    public Long network;
    protected float speed;
    protected float capacity;
    protected float stress;
    protected boolean overStressed;
    protected float lastStressApplied;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // Rejoins the saved network, or joins the network of a connected neighbour and spreads it further.
    @Override
    public void initialize() {
        super.initialize();
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        if (network == null) {
            for (KineticBlockEntity neighbour : connectedNeighbours()) {
                if (neighbour.network != null) {
                    network = neighbour.network;
                    setSpeed(neighbour.speed);
                    break;
                }
            }
        }
        spreadRotation();
    }

    // Removed with its block: leaves its network, whose other members are turned again from their sources.
    @Override
    public void invalidate() {
        super.invalidate();
        KineticNetwork net = getOrCreateNetwork();
        detachKinetics();
        if (net == null || f_58857_.f_46443_) {
            return;
        }
        List<KineticBlockEntity> left = net.members();
        NETWORKS.get(f_58857_).remove(net.id);
        for (KineticBlockEntity be : left) {
            be.network = null;
            be.setSpeed(0);
        }
        for (KineticBlockEntity be : left) {
            if (be.network == null && be instanceof GeneratingKineticBlockEntity source && source.getGeneratedSpeed() != 0) {
                source.updateGeneratedRotation();
            }
        }
        for (KineticBlockEntity be : left) {
            if (be.network == null) {
                be.updateFromNetwork(0, 0, 0);
            }
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        detachKinetics();
    }

    private void detachKinetics() {
        KineticNetwork net = getOrCreateNetwork();
        if (net != null) {
            net.remove(this);
        }
        network = null;
    }

    public float getSpeed() {
        return overStressed ? 0 : speed;
    }

    public void setSpeed(float speed) {
        float previous = this.speed;
        this.speed = speed;
        if (previous != speed) {
            onSpeedChanged(previous);
        }
    }

    public void onSpeedChanged(float previousSpeed) {
    }

    public float getTheoreticalSpeed() {
        return speed;
    }

    public boolean hasNetwork() {
        return network != null;
    }

    public KineticNetwork getOrCreateNetwork() {
        if (network == null || f_58857_ == null) {
            return null;
        }
        return NETWORKS.computeIfAbsent(f_58857_, l -> new HashMap<>()).computeIfAbsent(network, KineticNetwork::new);
    }

    // Stress per RPM this block puts on its network.
    public float calculateStressApplied() {
        lastStressApplied = (float) BlockStressValues.getImpact(m_58900_().m_60734_());
        return lastStressApplied;
    }

    // Stress capacity per RPM this block adds to its network.
    public float calculateAddedStressCapacity() {
        return (float) BlockStressValues.getCapacity(m_58900_().m_60734_());
    }

    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        capacity = maxStress;
        stress = currentStress;
        overStressed = maxStress < currentStress;
        sendData();
    }

    // Gives this block's network and speed to every block connected to it, then resyncs the network.
    protected void spreadRotation() {
        KineticNetwork net = getOrCreateNetwork();
        if (net == null) {
            return;
        }
        Deque<KineticBlockEntity> todo = new ArrayDeque<>(List.of(this));
        Set<KineticBlockEntity> seen = new HashSet<>();
        while (!todo.isEmpty()) {
            KineticBlockEntity be = todo.poll();
            if (!seen.add(be)) {
                continue;
            }
            if (be.network != null && !be.network.equals(network)) {
                // Networks joined by this block merge into this one.
                be.getOrCreateNetwork().remove(be);
            }
            be.network = network;
            // Every block reached takes exactly this block's speed, while Create's propagation
            // scales speed by gear ratios and reverses it across meshing cogwheels.
            be.setSpeed(speed);
            net.add(be);
            todo.addAll(be.connectedNeighbours());
        }
        net.sync();
    }

    // Neighbours joined to this block by a shaft on both sides.
    private List<KineticBlockEntity> connectedNeighbours() {
        List<KineticBlockEntity> out = new ArrayList<>();
        if (f_58857_ == null || !(m_58900_().m_60734_() instanceof IRotate rotate)) {
            return out;
        }
        // Only shafts meeting face to face link blocks here, while Create also joins cogwheels
        // that mesh by their teeth, such as diagonal large-to-small pairs.
        for (Direction face : Direction.values()) {
            if (!rotate.hasShaftTowards(f_58857_, f_58858_, m_58900_(), face)) {
                continue;
            }
            BlockPos other = f_58858_.m_121945_(face);
            if (f_58857_.m_7702_(other) instanceof KineticBlockEntity k
                    && k.m_58900_().m_60734_() instanceof IRotate r
                    && r.hasShaftTowards(f_58857_, other, k.m_58900_(), face.m_122424_())) {
                out.add(k);
            }
        }
        return out;
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128350_("Speed", speed);
        tag.m_128350_("Capacity", capacity);
        tag.m_128350_("Stress", stress);
        tag.m_128379_("Overstressed", overStressed);
        if (network != null) {
            tag.m_128356_("Network", network);
        }
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        speed = tag.m_128457_("Speed");
        capacity = tag.m_128457_("Capacity");
        stress = tag.m_128457_("Stress");
        overStressed = tag.m_128471_("Overstressed");
        network = tag.m_128441_("Network") ? tag.m_128454_("Network") : null;
    }
}
