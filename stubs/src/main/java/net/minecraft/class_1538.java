// Stand-in for Minecraft's LightningEntity (intermediary class_1538): a bolt that, unless cosmetic,
// hurts living things within 3 blocks on its first tick and sets them on fire, then disappears.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private int life = 2;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; } // setCosmetic

    @Override public void method_5773() { // tick
        super.method_5773();
        class_1937 world = method_37908();
        if (life == 2 && !cosmetic && world != null && !world.field_9236) {
            for (class_1309 living : world.method_8390(class_1309.class, method_5829().method_1014(3.0), class_1309::method_5805)) {
                living.method_5639(8);
                living.method_5643(method_48923().create(class_8111.field_42336), 5.0f);
            }
        }
        if (--life <= 0) method_31472();
    }
}
