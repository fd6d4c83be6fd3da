// Stand-in for Minecraft's Ingredient (intermediary class_1856): matches stacks of any listed item.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    private final Set<class_1792> items = new LinkedHashSet<>();

    private class_1856() { }

    public static class_1856 method_8091(class_1935... items) { // ofItems
        class_1856 ingredient = new class_1856();
        for (class_1935 i : items) ingredient.items.add(i.method_8389());
        return ingredient;
    }

    /**
     * Here an ingredient with no items matches no stack; vanilla's empty ingredient matches empty
     * stacks.
     */
    @Override public boolean test(class_1799 stack) { return stack != null && items.contains(stack.method_7909()); }

}
