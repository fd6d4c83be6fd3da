// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132): the default
// attribute values an entity type starts with; class_5133 is its builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    public class_5132(Map<class_1320, Double> values) { this.values = new LinkedHashMap<>(values); }

    public boolean method_27310(class_1320 attribute) { return values.containsKey(attribute); } // has

    // The default values, in the order they were added.
    public Map<class_1320, Double> values() { return values; }

    // Stand-in for DefaultAttributeContainer.Builder.
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 attribute) { return method_26868(attribute, attribute.method_6169()); } // add

        public class_5133 method_26868(class_1320 attribute, double value) { // add
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() { return new class_5132(values); } // build
    }
}
