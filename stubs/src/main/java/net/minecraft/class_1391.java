// Stand-in for Minecraft's TemptGoal (intermediary class_1391): follows the nearest player within
// 10 blocks who holds the tempting item, stopping 2.5 blocks short; rests 5 s after losing them.
package net.minecraft;

import java.util.EnumSet;

public class class_1391 extends class_1352 {
    protected final class_1314 field_6616; // mob
    private final double speed;
    private final class_1856 food;
    private final boolean canBeScared;
    protected class_1657 field_6617;       // closestPlayer
    private int cooldown;

    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
        this.field_6616 = mob;
        this.speed = speed;
        this.food = food;
        this.canBeScared = canBeScared;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    private boolean tempts(class_1657 p) {
        return p.method_5805() && !p.method_7325() && (food.test(p.method_6047()) || food.test(p.method_6079()));
    }

    @Override
    public boolean method_6264() { // canStart
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        class_1657 best = null;
        double bestDist = 100.0;
        for (class_1657 p : field_6616.method_37908().method_8390(class_1657.class, field_6616.method_5829().method_1009(10.0, 4.0, 10.0), x -> true)) {
            double d = field_6616.method_5858(p);
            if (d < bestDist && tempts(p)) {
                best = p;
                bestDist = d;
            }
        }
        field_6617 = best;
        return best != null;
    }

    @Override
    public boolean method_6266() { // shouldContinue
        // canBeScared is never read in this stub; in Minecraft it makes the goal stop when a
        // player within 6 blocks moves or turns noticeably between ticks.
        return field_6617 != null && tempts(field_6617) && field_6616.method_5858(field_6617) < 100.0;
    }

    @Override
    public void method_6270() { // stop
        field_6617 = null;
        field_6616.method_5942().method_6340();
        cooldown = 100;
    }

    @Override
    public void method_6268() { // tick
        field_6616.method_5988().method_6226(field_6617, 30.0F, 40.0F);
        if (field_6616.method_5858(field_6617) < 6.25) field_6616.method_5942().method_6340();
        else field_6616.method_5942().method_6335(field_6617, speed);
    }
}
