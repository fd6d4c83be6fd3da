// Stand-in for Minecraft's FoodComponent (intermediary class_4174): hunger, saturation and flags.
package net.minecraft;

public class class_4174 {
    private final int hunger;
    private final float saturation;
    private final boolean meat, alwaysEdible, snack;

    private class_4174(int hunger, float saturation, boolean meat, boolean alwaysEdible, boolean snack) {
        this.hunger = hunger;
        this.saturation = saturation;
        this.meat = meat;
        this.alwaysEdible = alwaysEdible;
        this.snack = snack;
    }

    public int method_19230() { return hunger; }           // getHunger
    public float method_19231() { return saturation; }     // getSaturationModifier
    public boolean method_19232() { return meat; }         // isMeat
    public boolean method_19233() { return alwaysEdible; } // isAlwaysEdible
    public boolean method_19234() { return snack; }        // isSnack

    // Stand-in for FoodComponent.Builder.
    public static class class_4175 {
        private int hunger;
        private float saturation;
        private boolean meat, alwaysEdible, snack;

        public class_4175 method_19238(int hunger) { this.hunger = hunger; return this; }              // hunger
        public class_4175 method_19237(float saturation) { this.saturation = saturation; return this; } // saturationModifier
        public class_4175 method_19236() { meat = true; return this; }                                 // meat
        public class_4175 method_19240() { alwaysEdible = true; return this; }                         // alwaysEdible
        public class_4175 method_19241() { snack = true; return this; }                                // snack
        /**
         * Unlike the game's FoodComponent, this stub carries no status effects: the builder has no
         * statusEffect step and build passes none.
         */
        public class_4174 method_19242() { return new class_4174(hunger, saturation, meat, alwaysEdible, snack); } // build
    }
}
