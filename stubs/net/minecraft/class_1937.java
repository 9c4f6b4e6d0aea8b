// Stand-in for the game's World (world.World); not the game's code.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(
            class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));
}
