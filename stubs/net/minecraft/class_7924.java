// Stand-in for the game's RegistryKeys (registry.RegistryKeys); not the game's code.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_3414>> field_41225 = new class_5321<>(
            class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "sound_event"));

    private class_7924() {
    }
}
