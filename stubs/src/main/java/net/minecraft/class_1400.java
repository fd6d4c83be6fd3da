// Stand-in for Minecraft's ActiveTargetGoal (intermediary class_1400): now and then picks the
// nearest valid entity of the class within follow range (visible, if asked) as the mob's target.
package net.minecraft;

import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643; // targetClass
    protected final int field_6641;      // reciprocalChance
    private final Predicate<class_1309> predicate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> predicate) {
        this(mob, targetClass, 10, checkVisibility, false, predicate);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate,
                      Predicate<class_1309> predicate) {
        // Drops checkCanNavigate, which Minecraft passes on, together with checkVisibility, to its
        // target-tracking base class.
        super(mob, checkVisibility);
        this.field_6643 = targetClass;
        this.field_6641 = reciprocalChance;
        this.predicate = predicate;
    }

    @Override
    public boolean method_6264() { // canStart
        if (field_6641 > 0 && field_6660.method_6051().method_43048(field_6641) != 0) return false;
        double range = method_6326();
        class_1309 best = null;
        double bestDist = range * range;
        for (T candidate : field_6660.method_37908().method_8390(field_6643, field_6660.method_5829().method_1009(range, 4.0, range), e -> true)) {
            if (!validTargetStandIn(field_6660, candidate) || (predicate != null && !predicate.test(candidate))) continue;
            double d = field_6660.method_5858(candidate);
            if (d > bestDist || (field_6658 && !field_6660.method_6057(candidate))) continue;
            best = candidate;
            bestDist = d;
        }
        field_6664 = best;
        return best != null;
    }

    @Override
    public void method_6269() { field_6660.method_5980(field_6664); } // start
}
