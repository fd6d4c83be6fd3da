// Stand-in for Fabric API's KeyBindingHelper: registered bindings are added to the game options'
// key list (class_315.field_1839), now and for options created later.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    public static final List<class_304> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        for (class_304 existing : MOD_KEYS) {
            if (existing == binding) throw new IllegalArgumentException("Key binding registered twice: " + binding.method_1431());
        }
        MOD_KEYS.add(binding);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1690 != null) client.field_1690.addKeyBinding(binding);
        return binding;
    }
}
