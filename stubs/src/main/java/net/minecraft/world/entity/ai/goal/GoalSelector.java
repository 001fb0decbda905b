// Stand-in for Minecraft's GoalSelector: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    // Stops goals that can no longer continue, starts usable goals whose flags are free, ticks the running ones.
    public void tick() {
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) {
                e.running = false;
                e.goal.m_8041_();
            }
            if (e.running) {
                taken.addAll(e.goal.m_7684_());
            }
        }
        for (Entry e : goals) {
            if (!e.running && !overlaps(taken, e.goal.m_7684_()) && e.goal.m_8036_()) {
                e.running = true;
                e.goal.m_8056_();
                taken.addAll(e.goal.m_7684_());
            }
        }
        for (Entry e : goals) {
            if (e.running) {
                e.goal.m_8037_();
            }
        }
    }

    private static boolean overlaps(EnumSet<Goal.Flag> a, EnumSet<Goal.Flag> b) {
        for (Goal.Flag f : b) {
            if (a.contains(f)) {
                return true;
            }
        }
        return false;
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
