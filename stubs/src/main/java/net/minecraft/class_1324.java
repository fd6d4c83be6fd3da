// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): one attribute's base
// value on one entity; status effects add a bonus and a factor (no other modifiers are modelled).
package net.minecraft;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private double bonus, factor = 1; // from status effects (set by class_1309)

    public class_1324(class_1320 attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public class_1320 method_6198() { return attribute; }  // getAttribute
    public double method_6201() { return base; }           // getBaseValue
    public void method_6192(double value) { base = value; } // setBaseValue
    public double method_6194() { return attribute.method_6165((base + bonus) * factor); } // getValue

    // The status-effect part of the value: (base + bonus) * factor.
    public void setEffectPartStandIn(double bonus, double factor) {
        this.bonus = bonus;
        this.factor = factor;
    }
}
