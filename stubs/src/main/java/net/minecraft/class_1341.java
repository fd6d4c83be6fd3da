// Stand-in for Minecraft's AnimalMateGoal (intermediary class_1341): an animal in love walks to the
// nearest other animal of its own class in love within 8 blocks; after 60 ticks beside it they breed.
package net.minecraft;

import java.util.EnumSet;

public class class_1341 extends class_1352 {
    private final class_1429 animal;
    private final double speed;
    private class_1429 mate;
    private int timer;

    public class_1341(class_1429 animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        if (!animal.isInLoveStandIn()) return false;
        mate = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1429 other : animal.method_37908().method_8390(animal.getClass(), animal.method_5829().method_1014(8.0),
                other -> other != animal && other.isInLoveStandIn())) {
            double d = animal.method_5858(other);
            if (d < bestDist) {
                mate = other;
                bestDist = d;
            }
        }
        return mate != null;
    }

    @Override
    public boolean method_6266() { // shouldContinue
        return mate.method_5805() && mate.isInLoveStandIn() && timer < 60;
    }

    @Override
    public void method_6270() { // stop
        mate = null;
        timer = 0;
    }

    @Override
    public void method_6268() { // tick
        animal.method_5988().method_6226(mate, 10.0F, 40.0F);
        animal.method_5942().method_6335(mate, speed);
        if (++timer >= 60 && animal.method_5858(mate) < 9.0 && animal.method_37908() instanceof class_3218 world) {
            animal.breedStandIn(world, mate);
        }
    }
}
