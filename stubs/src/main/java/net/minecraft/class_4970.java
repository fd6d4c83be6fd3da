// Stand-in for Minecraft's AbstractBlock (intermediary class_4970): the block settings and the
// overridable block behaviour (use, scheduled tick, entity collision, placement check), plus the
// stand-in flags the states read (collision, 1.5-high fence/wall collision, opacity, replaceable, fluid).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) { this.settings = settings; }

    public class_2251 settingsStandIn() { return settings; }

    // onEntityCollision: called by entity ticks for every block their box overlaps (contract 7).
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) { }

    // onUse
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // scheduledTick
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { }

    // canPlaceAt
    public boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) { return true; }

    boolean solidStandIn(class_2680 state) { return settings.collidable; }
    boolean replaceableStandIn(class_2680 state) { return settings.replaceable; }
    class_3610 fluidStandIn() { return class_3610.EMPTY; }

    // Stand-in for AbstractBlock.Settings: plain data, chained setters return this.
    public static class class_2251 {
        public boolean collidable = true, opaque = true, replaceable, air, requiresTool, dropsNothing;
        public boolean tall; // fences and walls: their collision reaches 1.5 blocks up
        public float hardness, resistance;
        public ToIntFunction<class_2680> luminance = state -> 0;
        public class_3620 mapColor = class_3620.CLEAR;

        protected class_2251() { }

        protected class_2251(class_2251 o) {
            collidable = o.collidable; opaque = o.opaque; replaceable = o.replaceable; air = o.air; tall = o.tall;
            requiresTool = o.requiresTool; dropsNothing = o.dropsNothing; hardness = o.hardness;
            resistance = o.resistance; luminance = o.luminance; mapColor = o.mapColor;
        }

        public static class_2251 method_9637() { return new class_2251(); }                                // create
        public static class_2251 method_9630(class_4970 block) { return new class_2251(block.settings); } // copy

        public class_2251 strength(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 strength(float strength) { return strength(strength, strength); }
        public class_2251 luminance(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
        public class_2251 requiresTool() { requiresTool = true; return this; }
        public class_2251 dropsNothing() { dropsNothing = true; return this; }
        public class_2251 nonOpaque() { opaque = false; return this; }
        public class_2251 noCollision() { collidable = false; opaque = false; return this; }
        public class_2251 tall() { tall = true; return this; }
        public class_2251 replaceable() { replaceable = true; return this; }
        public class_2251 air() { air = true; replaceable = true; return noCollision(); }
        public class_2251 mapColor(int rgb) { mapColor = class_3620.of(rgb); return this; }
    }
}
