// Stand-in for Minecraft's DamageSources (intermediary class_8109): factory of damage sources,
// reached through Entity.getDamageSources() (method_48923).
package net.minecraft;

public class class_8109 {
    public static final class_8109 INSTANCE = new class_8109();

    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.field_42362, attacker); } // playerAttack
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.field_42360, attacker); } // mobAttack
    /**
     * Builds a fresh source each call; Minecraft returns cached sources for magic, generic and
     * other fixed kinds.
     */
    public class_1282 method_48831() { return new class_1282(class_8111.field_42349); } // magic
    public class_1282 method_48830() { return new class_1282(class_8111.field_42348); } // generic

    public class_1282 create(class_8110 type) { return new class_1282(type); }
    public class_1282 create(class_8110 type, class_1297 source, class_1297 attacker) { return new class_1282(type, source, attacker); }
    public class_1282 fall() { return create(class_8111.field_42345); }
    public class_1282 onFire() { return create(class_8111.field_42337); }
    public class_1282 wither() { return create(class_8111.field_42350); }
    public class_1282 outOfWorld() { return create(class_8111.field_42347); }
}
