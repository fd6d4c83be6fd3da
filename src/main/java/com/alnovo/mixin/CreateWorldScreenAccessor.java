/*
 * Exposes the parent screen field and the createLevel method of class_525 to code that casts a
 * screen to this interface.
 */
package com.alnovo.mixin;

import net.minecraft.class_437;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_525.class)
public interface CreateWorldScreenAccessor {
    @Accessor("parent") class_437 alnovo$getParent();
    @Invoker("createLevel") void alnovo$createLevel();
}
