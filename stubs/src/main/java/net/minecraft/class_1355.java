// Stand-in for Minecraft's GoalSelector (intermediary class_1355): each tick stops running goals
// that should not continue, starts goals by priority (a lower number wins a shared control, taking
// it from a running goal that can stop), then ticks the running goals.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) { // add
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    public void method_6280(class_1352 goal) { // remove
        for (Entry e : new ArrayList<>(goals)) {
            if (e.goal != goal) continue;
            if (e.running) stop(e);
            goals.remove(e);
        }
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
        holders.values().removeIf(h -> h == e);
    }

    private boolean canTake(Entry e) {
        for (class_1352.class_4134 c : e.goal.method_6271()) {
            Entry h = holders.get(c);
            if (h != null && h != e && (h.priority <= e.priority || !h.goal.method_6267())) return false;
        }
        return true;
    }

    public void method_6275() { // tick
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running || !canTake(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.method_6271()) {
                Entry h = holders.get(c);
                if (h != null && h != e && h.running) stop(h);
                holders.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running) e.goal.method_6268();
        }
    }

    // The goals currently running (in priority order).
    public List<class_1352> runningGoalsStandIn() {
        List<class_1352> out = new ArrayList<>();
        for (Entry e : goals) if (e.running) out.add(e.goal);
        return out;
    }
}
