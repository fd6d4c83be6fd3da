// Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943): the value kinds.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/**
 * These kinds cannot copy or encode values, unlike the game's handlers.
 */
public class class_2943 {
    public static final class_2941<Byte> field_13319 = class_2941.create("byte");
    public static final class_2941<Integer> field_13327 = class_2941.create("int");
    public static final class_2941<Float> field_13320 = class_2941.create("float");
    public static final class_2941<String> field_13326 = class_2941.create("string");
    public static final class_2941<Boolean> field_13323 = class_2941.create("boolean");
    public static final class_2941<Optional<UUID>> field_13313 = class_2941.create("optional_uuid");
}
