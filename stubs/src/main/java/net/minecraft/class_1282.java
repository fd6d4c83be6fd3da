// Stand-in for Minecraft's DamageSource (intermediary class_1282): the damage kind plus the entity
// that dealt it directly (source) and the one responsible (attacker).
package net.minecraft;

public class class_1282 {
    private final class_8110 type;
    private final class_1297 source, attacker;

    public class_1282(class_8110 type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_8110 type, class_1297 attacker) { this(type, attacker, attacker); }

    public class_1282(class_8110 type) { this(type, null, null); }

    public class_8110 method_48793() { return type; }          // getType
    public boolean method_49708(class_8110 key) { return type == key; } // isOf
    public class_1297 method_5529() { return attacker; }       // getAttacker
    public class_1297 method_5526() { return source; }         // getSource
    public String method_5525() { return type.comp_1242(); }   // getName

    // getDeathMessage: a plain line (there is no vanilla lang file here for the game's death.attack.* lines).
    public class_2561 method_5506(class_1309 killed) {
        return class_2561.method_43470(killed.method_5476().getString() + (attacker == null ? " died" : " was killed by " + attacker.method_5476().getString()));
    }

    public boolean isFireStandIn() {
        return type == class_8111.field_42335 || type == class_8111.field_42337 || type == class_8111.field_42338;
    }

    @Override public String toString() { return "DamageSource (" + type.comp_1242() + ")"; }
}
