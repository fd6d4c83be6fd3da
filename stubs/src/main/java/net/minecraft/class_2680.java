// Stand-in for Minecraft's BlockState (intermediary class_2680): a block plus its property values.
// States are canonical (compare with ==); with() looks the changed combination up in the block's
// state manager and throws IllegalArgumentException for a property the block does not have.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }                               // getBlock
    public boolean method_27852(class_2248 other) { return block == other; }        // isOf
    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(block); } // isIn
    public boolean method_26215() { return block.settingsStandIn().air; }            // isAir
    public boolean method_45474() { return block.replaceableStandIn(this); }        // isReplaceable
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); } // contains
    public Map<class_2769<?>, Comparable<?>> method_11656() { return values; }      // getEntries
    public int method_26213() { return block.settingsStandIn().luminance.applyAsInt(this); } // getLuminance

    // Collision flag of the block (contract 8): false for air, fluids, plants, portals, torches...
    public boolean isSolidStandIn() { return block.solidStandIn(this); }

    public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock: a full opaque cube
        return isSolidStandIn() && block.settingsStandIn().opaque;
    }

    public float method_26214(class_1922 world, class_2338 pos) { return block.settingsStandIn().hardness; } // getHardness
    /**
     * Only FULL or EMPTY comes back, driven by the collision flag, so slabs, stairs and other
     * partial blocks collide as whole cubes; Minecraft returns each block's own shape.
     */
    public class_265 method_26220(class_1922 world, class_2338 pos) { return isSolidStandIn() ? class_265.FULL : class_265.EMPTY; } // getCollisionShape
    public class_3610 method_26227() { return block.fluidStandIn(); }                // getFluidState
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.settingsStandIn().mapColor; } // getMapColor
    public boolean method_26184(class_1922 world, class_2338 pos) { return block.method_9558(this, world, pos); } // canPlaceAt

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) { // with
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.method_11898().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        if (value.equals(values.get(property))) return this;
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.method_9595().stateFor(changed);
    }

    // rotate: turns facing, axis and 16-step rotation values.
    public class_2680 method_26186(class_2470 rotation) {
        int turns = rotation.ordinal(); // NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
        class_2680 s = this;
        for (class_2769<?> p : values.keySet()) {
            if (p instanceof class_2753 dir) {
                class_2350 turned = rotation.method_10503(s.method_11654(dir));
                if (dir.method_11898().contains(turned)) s = s.method_11657(dir, turned);
            } else if (p.method_11899().equals("axis") && (turns & 1) == 1 && p.method_11902() == class_2350.class_2351.class) {
                @SuppressWarnings("unchecked") class_2769<class_2350.class_2351> axis = (class_2769<class_2350.class_2351>) p;
                class_2350.class_2351 a = s.method_11654(axis);
                class_2350.class_2351 swapped = a == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051
                        : a == class_2350.class_2351.field_11051 ? class_2350.class_2351.field_11048 : a;
                if (axis.method_11898().contains(swapped)) s = s.method_11657(axis, swapped);
            } else if (p.method_11899().equals("rotation") && p instanceof class_2758 rot && rot.method_11898().size() == 16) {
                s = s.method_11657(rot, (s.method_11654(rot) + turns * 4) % 16);
            }
        }
        return s;
    }

    @Override public String toString() {
        String props = values.entrySet().stream().map(e -> e.getKey().method_11899() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(","));
        return "Block{" + block.idStandIn() + "}" + (props.isEmpty() ? "" : "[" + props + "]");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> p, Comparable<?> v) { return p.method_11901((T) v); }
}
