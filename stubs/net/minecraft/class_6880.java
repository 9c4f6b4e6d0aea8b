// Stand-in for the game's RegistryEntry (registry.entry.RegistryEntry); not the game's code.
package net.minecraft;

public interface class_6880<T> {
    String method_55840();
}
