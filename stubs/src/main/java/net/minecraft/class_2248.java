// Stand-in for Minecraft's Block (intermediary class_2248): owns the state manager built from
// method_9515 (plus any properties given to the protected constructor), the default state, the
// global raw state ids, the block's item and translation key, and the block-entity factory
// method_10123 (contract 8: null unless the block keeps a block entity).
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private static final Map<class_2680, Integer> RAW_IDS = new IdentityHashMap<>();
    static {
        // Vanilla blocks are created first so raw state ids stay the same from run to run.
        Object bootstrap = class_2246.field_10124;
    }

    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_2251 settings) { this(settings, new class_2769<?>[0]); }

    protected class_2248(class_2251 settings, class_2769<?>... properties) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        builder.method_11667(properties);
        stateManager = builder.build(class_2680::new);
        for (class_2680 state : stateManager.method_11662()) {
            RAW_IDS.put(state, STATE_IDS.size());
            STATE_IDS.add(state);
        }
        defaultState = stateManager.method_11664();
    }

    // appendProperties
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }

    public final class_2680 method_9564() { return defaultState; }                  // getDefaultState
    protected final void method_9590(class_2680 state) { defaultState = state; }    // setDefaultState
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; } // getStateManager

    public static int method_9507(class_2680 state) { // getRawIdFromState
        Integer id = state == null ? null : RAW_IDS.get(state);
        return id == null ? 0 : id;
    }

    public static class_2680 method_9531(int id) { // getStateFromRawId
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : class_2246.field_10124.method_9564();
    }

    @Override public class_1792 method_8389() { // asItem
        class_1792 air = class_1802.field_8162; // loads the vanilla items, so their block items are known
        return class_1792.BLOCK_ITEMS.getOrDefault(this, air);
    }

    // createBlockEntity (contract 8)
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }

    public String method_9539() { return "block." + idStandIn().method_12836() + "." + idStandIn().method_12832(); } // getTranslationKey
    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName

    public class_2960 idStandIn() { return class_7923.field_41175.method_10221(this); }

    // The state a block item places: horizontal facing blocks face the player.
    public class_2680 placementStateStandIn(class_1838 context) {
        class_2680 state = defaultState;
        class_2769<?> facing = stateManager.method_11663("facing");
        if (facing instanceof class_2753 dir && context.method_8036() != null) {
            class_2350 toward = context.method_8042().method_10153();
            if (dir.method_11898().contains(toward)) state = state.method_11657(dir, toward);
        }
        return state;
    }

    @Override public String toString() { return "Block{" + idStandIn() + "}"; }
}
