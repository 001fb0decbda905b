// Stand-in for Minecraft's GoalSelector: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    // Which running goal holds each flag.
    private final Map<Goal.Flag, Entry> owners = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    // Stops goals that can no longer continue; starts each usable goal whose flags are free or held by goals
    // of a lower priority (a higher number), which it stops; then ticks the running ones.
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) {
                stop(e);
            }
        }
        for (Entry e : goals) {
            if (e.running || !canTakeFlags(e) || !e.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : e.goal.m_7684_()) {
                Entry owner = owners.get(flag);
                if (owner != null && owner.running) {
                    stop(owner);
                }
                owners.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) {
            if (e.running) {
                e.goal.m_8037_();
            }
        }
    }

    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag flag : e.goal.m_7684_()) {
            Entry owner = owners.get(flag);
            if (owner != null && owner.running && owner.priority <= e.priority) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        owners.values().removeIf(owner -> owner == e);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
