// Stand-in for Minecraft's WitherEntity (intermediary class_1528): a flying boss that targets
// players and fights back, with an invulnerability timer counting down each tick.
package net.minecraft;

public class class_1528 extends class_1588 {
    private int invulTimer;

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26904() { // createWitherAttributes
        return class_1588.method_26918().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6)
                .method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23717, 40.0).method_26868(class_5134.field_23724, 4.0);
    }

    public int method_6884() { return invulTimer; }              // getInvulnerableTimer
    public void method_6875(int ticks) { invulTimer = ticks; }   // setInvulTimer

    /**
     * Unlike the game's wither, no ranged skull-shooting goal is added, so this one can only look
     * around and pick targets.
     */
    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(7, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, false));
    }

    @Override public boolean method_5679(class_1282 source) { // isInvulnerableTo
        return invulTimer > 0 && !source.method_49708(class_8111.field_42347) || super.method_5679(source);
    }

    @Override public void method_5773() { // tick
        super.method_5773();
        // The timer only counts down here; the game's wither also heals while it runs and explodes
        // when it ends.
        if (invulTimer > 0) invulTimer--;
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Invul", invulTimer);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        invulTimer = nbt.method_10550("Invul");
    }
}
