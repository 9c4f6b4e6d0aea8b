// Stand-in for the game's Registry (registry.Registry); only its type is named; not the game's code.
package net.minecraft;

public interface class_2378<T> {
}
