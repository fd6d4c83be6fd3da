// Stand-in for Fabric API's PlayerLookup: the players of a world near a point.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PlayerLookup {
    private PlayerLookup() {}

    public static Collection<class_3222> around(class_3218 world, class_243 pos, double radius) {
        List<class_3222> near = new ArrayList<>();
        for (class_3222 player : world.method_18456()) if (player.method_5707(pos) <= radius * radius) near.add(player);
        return near;
    }
}
