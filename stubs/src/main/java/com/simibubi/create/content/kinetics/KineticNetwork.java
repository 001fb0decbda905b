// Stand-in for Create's KineticNetwork: sums the stress capacity and stress impact of its members.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KineticNetwork {
    public final Long id;
    // Members with the stress each puts on the network per RPM.
    private final Map<KineticBlockEntity, Float> members = new LinkedHashMap<>();

    public KineticNetwork(Long id) {
        this.id = id;
    }

    public void add(KineticBlockEntity be) {
        members.put(be, be.calculateStressApplied());
    }

    public void remove(KineticBlockEntity be) {
        if (members.remove(be) != null) {
            sync();
        }
    }

    public void updateStressFor(KineticBlockEntity be, float stress) {
        if (members.containsKey(be)) {
            members.put(be, stress);
            sync();
        }
    }

    // Capacity in stress units: each member's capacity per RPM times its speed.
    public float calculateCapacity() {
        float total = 0;
        for (KineticBlockEntity be : members.keySet()) {
            total += be.calculateAddedStressCapacity() * Math.abs(be.getTheoreticalSpeed());
        }
        return total;
    }

    public float calculateStress() {
        float total = 0;
        for (Map.Entry<KineticBlockEntity, Float> member : members.entrySet()) {
            total += member.getValue() * Math.abs(member.getKey().getTheoreticalSpeed());
        }
        return total;
    }

    public List<KineticBlockEntity> members() {
        return new ArrayList<>(members.keySet());
    }

    // Tells every member the network's current capacity and stress.
    public void sync() {
        float capacity = calculateCapacity();
        float stress = calculateStress();
        for (KineticBlockEntity be : new ArrayList<>(members.keySet())) {
            be.updateFromNetwork(capacity, stress, members.size());
        }
    }
}
