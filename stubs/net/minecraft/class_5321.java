// Stand-in for the game's RegistryKey (registry.RegistryKey): a value in a registry; not the game's code.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public class_2960 method_29177() {
        return value;
    }
}
