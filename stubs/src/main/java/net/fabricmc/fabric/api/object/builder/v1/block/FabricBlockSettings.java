// Stand-in for Fabric API's FabricBlockSettings: block settings built fresh or copied from a block,
// with chained setters that keep the FabricBlockSettings type.
package net.fabricmc.fabric.api.object.builder.v1.block;

import java.util.function.ToIntFunction;

import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings() { }

    protected FabricBlockSettings(class_4970.class_2251 other) { super(other); }

    public static FabricBlockSettings create() { return new FabricBlockSettings(); }
    public static FabricBlockSettings copyOf(class_4970 block) { return new FabricBlockSettings(block.settingsStandIn()); }
    public static FabricBlockSettings copyOf(class_4970.class_2251 settings) { return new FabricBlockSettings(settings); }

    @Override public FabricBlockSettings strength(float hardness, float resistance) { super.strength(hardness, resistance); return this; }
    @Override public FabricBlockSettings strength(float strength) { super.strength(strength); return this; }
    @Override public FabricBlockSettings luminance(ToIntFunction<class_2680> luminance) { super.luminance(luminance); return this; }
    @Override public FabricBlockSettings requiresTool() { super.requiresTool(); return this; }
    @Override public FabricBlockSettings dropsNothing() { super.dropsNothing(); return this; }
    @Override public FabricBlockSettings nonOpaque() { super.nonOpaque(); return this; }
    @Override public FabricBlockSettings noCollision() { super.noCollision(); return this; }
}
